/*
 * Keeps a native ad card in step with two bound variables, the ad and the click handler. Each
 * setter stores its value, ORs one bit into mDirtyFlags and requests a rebind; executeBindings
 * later takes and clears the flags under the lock and updates only the views tied to the set bits.
 * Bit 0x1 marks the ad, 0x2 the handler and 0x4 a full invalidate, so a handler change alone
 * touches the card listener but not the image or texts.
 */
package com.fg.dota.databinding;

import android.view.View;

/**
 * Binds one native ad card: the ad image, the icon, title, text and call-to-action text, and a
 * card click listener that forwards to the handlers variable.
 */
public class ViewItemFeedAdBindingImpl extends ViewItemFeedAdBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.support.v7.widget.CardView mboundView0;
    /**
     * Icon, title, text and call-to-action views are held here by slot number; the ad image in
     * slot 1 goes to the base class through the super constructor and is used as imageIv.
     */
    private final android.widget.ImageView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    // listeners
    private OnClickListenerImpl mHandlersOnFeedEntryClickAndroidViewViewOnClickListener;

    public ViewItemFeedAdBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the card, 1 the ad image, 2 the icon, 3 to 5 the title, text and
        // call-to-action.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewItemFeedAdBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.imageIv.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Starts from the full-invalidate bit, so the first pass fills every view even if neither
        // variable was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 lies inside both masks 0x5 and 0x6, so this one bit
                // rebinds the ad views and the card listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Starts true and is cleared only in the last branch, so ids 2 and 6 return true and any
        // other id returns false with no change. A value of the wrong type for 2 or 6 throws
        // ClassCastException.
        boolean variableSet = true;
        if (2 == variableId) {
            setAd((com.fg.dota.model.feed.FeedAd) variable);
        }
        else if (6 == variableId) {
            setHandlers((com.fg.dota.ui.adapter.feed.FeedAdapter.OnFeedEntryClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAd(com.fg.dota.model.feed.FeedAd Ad) {
        // Stored before the flag is set, so the rebind that follows reads the new ad.
        this.mAd = Ad;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 2 is the same id setVariable sends to setAd.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setHandlers(com.fg.dota.ui.adapter.feed.FeedAdapter.OnFeedEntryClickHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field change events never mark the layout dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared in one locked step; a setter running during the pass sets its bit
            // again and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        pro.talriro.adnet.api.response.model.Ad adAd = null;
        java.lang.String adAdIconUrl = null;
        java.lang.String adAdTitle = null;
        java.lang.String adAdText = null;
        java.lang.String adAdCtaText = null;
        com.fg.dota.model.feed.FeedAd ad = mAd;
        android.view.View.OnClickListener handlersOnFeedEntryClickAndroidViewViewOnClickListener = null;
        com.fg.dota.ui.adapter.feed.FeedAdapter.OnFeedEntryClickHandler handlers = mHandlers;

        // 0x5 means ad or invalidate-all.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null FeedAd, or one whose getAd returns null, leaves all four strings null;
                // for example setAd(null) blanks the title, text and call-to-action and passes
                // null to both image loaders.
                if (ad != null) {
                    // read ad.ad
                    adAd = ad.getAd();
                }

                if (adAd != null) {
                    // read ad.ad.iconUrl
                    adAdIconUrl = adAd.getIconUrl();
                    // read ad.ad.title
                    adAdTitle = adAd.getTitle();
                    // read ad.ad.text
                    adAdText = adAd.getText();
                    // read ad.ad.ctaText
                    adAdCtaText = adAd.getCtaText();
                }
        }
        // 0x6 means handlers or invalidate-all. A null handler leaves the listener null, so the
        // card's click listener is cleared.
        if ((dirtyFlags & 0x6L) != 0) {
                if (handlers != null) {
                    // The wrapper is created on the first non-null handler and kept, so later
                    // handler changes re-point it instead of allocating a new one.
                    if (mHandlersOnFeedEntryClickAndroidViewViewOnClickListener == null) {
                        mHandlersOnFeedEntryClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns null only for a null handler, which this branch excludes,
                    // so this yields the wrapper itself.
                    handlersOnFeedEntryClickAndroidViewViewOnClickListener = mHandlersOnFeedEntryClickAndroidViewViewOnClickListener.setValue(handlers);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(handlersOnFeedEntryClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.fg.dota.ui.adapter.feed.FeedAdapter.loadAdImage(this.imageIv, adAd);
            com.fg.dota.ui.adapter.feed.FeedAdapter.loadAdIcon(this.mboundView2, adAdIconUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, adAdTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, adAdText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, adAdCtaText);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.fg.dota.ui.adapter.feed.FeedAdapter.OnFeedEntryClickHandler value;
        public OnClickListenerImpl setValue(com.fg.dota.ui.adapter.feed.FeedAdapter.OnFeedEntryClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller set no listener rather than one
            // with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view, here the card, on to the current handler.
            this.value.onFeedEntryClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ad
        flag 1 (0x2L): handlers
        flag 2 (0x4L): null
    flag mapping end*/
}
