/*
 * Keeps a card of four views in step with an Item and a click handler: the image loaded from the
 * item's key name, the cost text and its visibility, the name, and the card's click listener.
 * setItem and setHandlers only record a dirty bit and request a rebind. executeBindings then
 * snapshots and clears the bits under a lock and updates just the affected views. 0x1 marks the
 * item, 0x2 the handler and 0x4 a full rebind, giving mask 0x5 for item views and 0x6 for the
 * listener.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.fg.dota.api.model.item.Item;
import com.fg.dota.ui.adapter.item.ItemsAdapter;

public class ViewItemItemBindingSw600dpImpl extends ViewItemItemBinding  {

    /**
     * Both null: no included layouts and no views resolved by id, so all bound views come from the
     * positional array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    // listeners
    private OnClickListenerImpl mHandlersOnItemClickAndroidViewViewOnClickListener;

    public ViewItemItemBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        // The count 4 sizes the array whose slots 0 to 3 are cast below; the two must agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewItemItemBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // The first pass then refreshes every view, because 0x4 lies inside both masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including bits added after the last executeBindings
            // cleared them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Maps id 6 to the handler and 8 to the item; unknown ids return false without changing
        // anything.
        switch(variableId) {
            case 6 :
                setHandlers((ItemsAdapter.OnItemClickHandler) variable);
                break;
            case 8 :
                setItem((Item) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    @Override
    public void setItem(Item Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setHandlers(ItemsAdapter.OnItemClickHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemShowCost = false;
        java.lang.String itemKeyName = null;
        int itemCost = 0;
        java.lang.String itemName = null;
        int itemShowCostViewVISIBLEViewINVISIBLE = 0;
        android.view.View.OnClickListener handlersOnItemClickAndroidViewViewOnClickListener = null;
        java.lang.String javaLangStringValueOfItemCost = null;
        // Read once into locals so every view in this pass uses the same item and handler.
        ItemsAdapter.OnItemClickHandler handlers = mHandlers;
        Item item = mItem;

        // Example: flags 0x2 after setHandlers alone give 0x2 & 0x5 = 0, so the item reads and
        // view writes are skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // Defaults hold for a null item: key name and name stay null, cost 0 becomes "0",
                // and the cost view is INVISIBLE.
                if (item != null) {
                    // read item.keyName
                    itemKeyName = item.getKeyName();
                    // read item.showCost
                    itemShowCost = item.showCost();
                    // read item.cost
                    itemCost = item.getCost();
                    // read item.name
                    itemName = item.getName();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemShowCost) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read String.valueOf(item.cost)
                javaLangStringValueOfItemCost = java.lang.String.valueOf(itemCost);

            itemShowCostViewVISIBLEViewINVISIBLE = ((itemShowCost) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // For a null handler this block is skipped and the local listener stays null.
        if ((dirtyFlags & 0x6L) != 0 && handlers != null) {

                if (mHandlersOnItemClickAndroidViewViewOnClickListener == null) {
                    mHandlersOnItemClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }


                handlersOnItemClickAndroidViewViewOnClickListener = mHandlersOnItemClickAndroidViewViewOnClickListener.setValue(handlers);
        }
        // Still runs for a null handler, clearing any earlier listener on the card.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setOnClickListener(handlersOnItemClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // itemKeyName is null here whenever no item has been set.
            com.fg.dota.ui.adapter.item.ItemsAdapter.loadItemImage(this.mboundView1, itemKeyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, javaLangStringValueOfItemCost);
            this.mboundView2.setVisibility(itemShowCostViewVISIBLEViewINVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Handler the card's clicks reach; it is replaced on each pass that includes bit 0x2.
         */
        private ItemsAdapter.OnItemClickHandler value;
        public OnClickListenerImpl setValue(ItemsAdapter.OnItemClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller clear the listener instead of
            // installing one that has nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onItemClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): handlers
        flag 2 (0x4L): android.databinding.ViewDataBinding.PENDING_REBIND
        flag 3 (0x8L): item.showCost ? android.view.View.VISIBLE : android.view.View.INVISIBLE (false)
        flag 4 (0x10L): item.showCost ? android.view.View.VISIBLE : android.view.View.INVISIBLE (true)
    flag mapping end*/
}
