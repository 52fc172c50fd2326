/*
 * Keeps an item row's card, image and two text views in step with an Item and a click handler.
 * Each setter stores its variable, sets one bit in mDirtyFlags and requests a rebind. The bits are
 * 0x1 for the item, 0x2 for the handlers and 0x4 for a full refresh. executeBindings later takes
 * and clears these bits under the object lock. It updates only the views whose mask matches: 0x5
 * for item work and 0x6 for handler work. The card's click goes through one cached
 * OnClickListenerImpl, which is pointed at whichever handler is current.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ViewItemItemBindingSw720dpLandImpl extends ViewItemItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private OnClickListenerImpl mHandlersOnItemClickAndroidViewViewOnClickListener;

    public ViewItemItemBindingSw720dpLandImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the tagged views under root into an array; the count 4 must match the four view
        // fields filled from indexes 0 to 3 below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewItemItemBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are registered with the superclass, which is why onFieldChange has
        // nothing to react to.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        // Clears the tag that the mapping step read, now that the view is held in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Queues the first full binding; this also replaces the all-ones starting value of
        // mDirtyFlags with just the full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 on its own already falls inside both the
                // 0x5 and 0x6 masks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set by a setter or invalidateAll is still waiting for
            // executeBindings to clear it.
            return mDirtyFlags != 0;
        }
    }

    // variable ids: 6 = handlers, 8 = item
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true only for ids 6 and 8; any other id returns false and changes nothing.
        boolean variableSet = true;
        if (6 == variableId) {
            setHandlers((com.fg.dota.ui.adapter.item.ItemsAdapter.OnItemClickHandler) variable);
        }
        else if (8 == variableId) {
            setItem((com.fg.dota.api.model.item.Item) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.fg.dota.api.model.item.Item Item) {
        this.mItem = Item;
        synchronized(this) {
            // Sets only the item bit, so the click listener is not rewired unless handlers are
            // dirty too.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setHandlers(@Nullable com.fg.dota.ui.adapter.item.ItemsAdapter.OnItemClickHandler Handlers) {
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
        // Snapshot and clear happen under the lock the setters use, so a setter that runs during
        // this pass marks its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringValueOfItemCost = null;
        java.lang.String itemKeyName = null;
        com.fg.dota.api.model.item.Item item = mItem;
        int itemCost = 0;
        boolean itemShowCost = false;
        java.lang.String itemName = null;
        com.fg.dota.ui.adapter.item.ItemsAdapter.OnItemClickHandler handlers = mHandlers;
        android.view.View.OnClickListener handlersOnItemClickAndroidViewViewOnClickListener = null;
        int itemShowCostViewVISIBLEViewINVISIBLE = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item the defaults stand: cost 0 becomes the text "0", showCost false
                // makes the cost view INVISIBLE (its space is kept), and the name is null.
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
                if (itemShowCost) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read String.valueOf(item.cost)
                javaLangStringValueOfItemCost = java.lang.String.valueOf(itemCost);

                // Worked case: showCost true with cost 2250 gives VISIBLE and the text "2250".
                itemShowCostViewVISIBLEViewINVISIBLE = ((itemShowCost) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // read handlers::onItemClick
        if ((dirtyFlags & 0x6L) != 0 && (handlers) != (null)) {
                if (mHandlersOnItemClickAndroidViewViewOnClickListener == null) {
                    mHandlersOnItemClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // The one cached listener is reused across rebinds and repointed at the current
                // handler; its return value is not needed here.
                mHandlersOnItemClickAndroidViewViewOnClickListener.setValue(handlers);
            handlersOnItemClickAndroidViewViewOnClickListener = mHandlersOnItemClickAndroidViewViewOnClickListener;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Reached only when the item or full-refresh bit was set, so a handler-only change
            // leaves the image and texts untouched.
            com.fg.dota.ui.adapter.item.ItemsAdapter.loadItemImage(this.mboundView1, itemKeyName);
            this.mboundView2.setVisibility(itemShowCostViewVISIBLEViewINVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, javaLangStringValueOfItemCost);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setOnClickListener(handlersOnItemClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.fg.dota.ui.adapter.item.ItemsAdapter.OnItemClickHandler value;
        public OnClickListenerImpl setValue(com.fg.dota.ui.adapter.item.ItemsAdapter.OnItemClickHandler value) {
            this.value = value;
            // Returns null for a null handler, so a caller can pass the result straight through as
            // an optional listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // value is non-null whenever this listener is attached, because executeBindings
            // attaches it only after setting a non-null handler.
            this.value.onItemClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
