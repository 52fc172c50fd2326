/*
 * Binds a hero and a click handler to a row that shows the hero's name, its roles text and a
 * preview image loaded by key. setHero and setHandlers set separate bits, and the constructor
 * calls invalidateAll to set the full-rebind bit. executeBindings reads hero data only under mask
 * 0x5 and sets the row click listener only under mask 0x6, so a change of handler alone does not
 * reload the image or texts. A single listener object is cached in a field and reused, and each
 * pass changes only the handler it calls.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fg.dota.api.model.hero.Hero;

public class ViewItemHeroBindingSw720dpLandImpl extends ViewItemHeroBinding {

    /**
     * Neither included layouts nor id-only views are used, so mapBindings works from tagged views
     * only.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;
    // bit 0x1: hero, bit 0x2: handlers, bit 0x4: full rebind
    private long mDirtyFlags = -1L;

    public ViewItemHeroBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root layout (0), the preview image passed up to the superclass (1), and
        // the name (2) and roles (3) texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewItemHeroBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.previewIv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 0x4, which both the 0x5 and 0x6 masks include, so
            // every view is rewritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 routes to the handler and id 7 to the hero. Other ids return false, and a value of
        // the wrong type fails the cast.
        if (6 == variableId) {
            setHandlers((com.fg.dota.ui.adapter.hero.HeroesAdapter.HeroClickHandler) variable);
        } else if (7 == variableId) {
            setHero((Hero) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHero(Hero Hero) {
        this.mHero = Hero;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property 7 is announced for the hero, and property 6 for the handler below.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setHandlers(com.fg.dota.ui.adapter.hero.HeroesAdapter.HeroClickHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String heroKeyName = null;
        com.fg.dota.api.model.hero.Hero hero = mHero;
        java.lang.String heroName = null;
        com.fg.dota.ui.adapter.hero.HeroesAdapter.HeroClickHandler handlers = mHandlers;
        java.lang.String heroRolesAsString = null;
        android.view.View.OnClickListener handlersOnHeroClickAndroidViewViewOnClickListener = null;

        // 0x5 is the hero bit plus the full-rebind bit. After only setHandlers the flags are 0x2,
        // so this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {


                if (hero != null) {
                    // read hero.keyName
                    heroKeyName = hero.getKeyName();
                    // read hero.name
                    heroName = hero.getName();
                    // read hero.rolesAsString
                    heroRolesAsString = hero.getRolesAsString();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // When the handler is null, the listener stays null. A non-null handler is stored
                // in the cached listener, created on first use, which returns itself.
                if (handlers != null) {
                    // read handlers::onHeroClick
                    handlersOnHeroClickAndroidViewViewOnClickListener = (((mHandlersOnHeroClickAndroidViewViewOnClickListener == null) ? (mHandlersOnHeroClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlersOnHeroClickAndroidViewViewOnClickListener).setValue(handlers));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null listener here clears the row's click handling.
            this.mboundView0.setOnClickListener(handlersOnHeroClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, heroName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, heroRolesAsString);
            // The preview image is loaded by the adapter's static method from the hero's key name,
            // which may be null.
            com.fg.dota.ui.adapter.hero.HeroesAdapter.loadHeroImage(this.previewIv, heroKeyName);
        }
    }
    /**
     * Created on the first non-null handler and reused by every later pass.
     */
    private OnClickListenerImpl mHandlersOnHeroClickAndroidViewViewOnClickListener;
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{

        private com.fg.dota.ui.adapter.hero.HeroesAdapter.HeroClickHandler value;
        public OnClickListenerImpl setValue(com.fg.dota.ui.adapter.hero.HeroesAdapter.HeroClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets executeBindings install no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the most recently set handler.
            this.value.onHeroClick(arg0); 
        }
    }
}
