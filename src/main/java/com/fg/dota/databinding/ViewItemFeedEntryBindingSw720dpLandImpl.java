/*
 * Fills one feed card layout from a feed entry and wires the card click to a handler. The setters
 * record the variable, set a bit in mDirtyFlags and request a rebind; executeBindings then copies
 * and zeroes the bits under the lock and refreshes only the views they select. invalidateAll,
 * called from the constructor, sets 0x4 so the first pass covers everything.
 */
package com.fg.dota.databinding;

import android.view.View;

/**
 * Binds one feed entry card: preview image, title, publication date, view and like counts, and a
 * card click listener that forwards to the handlers variable.
 */
public class ViewItemFeedEntryBindingSw720dpLandImpl extends ViewItemFeedEntryBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.support.v7.widget.CardView mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    // listeners
    private OnClickListenerImpl mHandlersOnFeedEntryClickAndroidViewViewOnClickListener;

    public ViewItemFeedEntryBindingSw720dpLandImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the card, 1 the image, 2 the title, 3 the date, 4 and 5 the counts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Zero local fields go to the base since onFieldChange observes none; the slot 1 ImageView is
     * stored as imageIv.
     */
    private ViewItemFeedEntryBindingSw720dpLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.imageIv.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Turns the all-ones initial flags into 0x4 and schedules the first pass over all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs: 0x1 and 0x2 become redundant because 0x4 triggers both
        // blocks of executeBindings.
        synchronized(this) {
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

    /**
     * Sends id 5 to setEntry and id 6 to setHandlers; a mismatched object type fails the cast, and
     * any other id returns false leaving state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setEntry((com.fg.dota.api.model.feed.FeedEntry) variable);
        }
        else if (6 == variableId) {
            setHandlers((com.fg.dota.ui.adapter.feed.FeedAdapter.OnFeedEntryClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Storing the entry first, then setting bit 0x1 and requesting a pass, makes the pass read
     * this entry.
     */
    @Override
    public void setEntry(com.fg.dota.api.model.feed.FeedEntry Entry) {
        this.mEntry = Entry;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Follows setEntry's order with bit 0x2 and id 6; null clears the card's click listener on the
     * next pass.
     */
    @Override
    public void setHandlers(com.fg.dota.ui.adapter.feed.FeedAdapter.OnFeedEntryClickHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Nothing observable is tracked, so this is always false and rebinds come from the setters and
     * invalidateAll alone.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: only setHandlers before a pass gives flags 0x2, so the texts and image are left
     * alone and only the listener is set; setEntry plus setHandlers gives 0x3 and one pass does
     * both.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset under the lock, so bits raised by a setter during this pass are kept
            // for a following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entryImage = null;
        java.lang.String entryTitle = null;
        java.util.Date entryPublicationDate = null;
        java.lang.String dateParserConvertNewsDateToStringEntryPublicationDate = null;
        // With a null entry these stay 0, and formatNumericValue is called with 0 for both counts.
        long entryViews = 0;
        long entryLikes = 0;
        java.lang.String utilsFormatNumericValueEntryViews = null;
        java.lang.String utilsFormatNumericValueEntryLikes = null;
        com.fg.dota.api.model.feed.FeedEntry entry = mEntry;
        android.view.View.OnClickListener handlersOnFeedEntryClickAndroidViewViewOnClickListener = null;
        com.fg.dota.ui.adapter.feed.FeedAdapter.OnFeedEntryClickHandler handlers = mHandlers;

        // 0x5 means entry or invalidate-all.
        if ((dirtyFlags & 0x5L) != 0) {
                // For a null entry the image, title and date stay null, the date formatter
                // receives null, and the title text is cleared.
                if (entry != null) {
                    // read entry.image
                    entryImage = entry.getImage();
                    // read entry.title
                    entryTitle = entry.getTitle();
                    // read entry.publicationDate
                    entryPublicationDate = entry.getPublicationDate();
                    // read entry.views
                    entryViews = entry.getViews();
                    // read entry.likes
                    entryLikes = entry.getLikes();
                }

                // read DateParser.convertNewsDateToString(entry.publicationDate)
                dateParserConvertNewsDateToStringEntryPublicationDate = com.fg.dota.util.DateParser.convertNewsDateToString(entryPublicationDate);
                // read Utils.formatNumericValue(entry.views)
                utilsFormatNumericValueEntryViews = com.fg.dota.util.Utils.formatNumericValue(entryViews);
                // read Utils.formatNumericValue(entry.likes)
                utilsFormatNumericValueEntryLikes = com.fg.dota.util.Utils.formatNumericValue(entryLikes);
        }
        // 0x6 means handlers or invalidate-all. A null handler leaves the listener null, so the
        // card's click listener is cleared.
        if ((dirtyFlags & 0x6L) != 0) {
                if (handlers != null) {
                    // Allocated the first time and reused afterwards; setValue installs the
                    // current handler and, with handlers non-null, returns the same listener.
                    if (mHandlersOnFeedEntryClickAndroidViewViewOnClickListener == null) {
                        mHandlersOnFeedEntryClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    handlersOnFeedEntryClickAndroidViewViewOnClickListener = mHandlersOnFeedEntryClickAndroidViewViewOnClickListener.setValue(handlers);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // Not run when only the entry changed (0x1), so the existing card listener stays.
            this.mboundView0.setOnClickListener(handlersOnFeedEntryClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // loadPreview is called even with a null URL, leaving the handling of a missing
            // preview to FeedAdapter.
            com.fg.dota.ui.adapter.feed.FeedAdapter.loadPreview(this.imageIv, entryImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, entryTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dateParserConvertNewsDateToStringEntryPublicationDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, utilsFormatNumericValueEntryViews);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, utilsFormatNumericValueEntryLikes);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.fg.dota.ui.adapter.feed.FeedAdapter.OnFeedEntryClickHandler value;
        /**
         * A null handler gives null, so nothing gets attached; a non-null handler is stored and
         * this instance returned.
         */
        public OnClickListenerImpl setValue(com.fg.dota.ui.adapter.feed.FeedAdapter.OnFeedEntryClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Here the listener is attached only after a non-null setValue, so value is set by the
            // time a click comes in.
            this.value.onFeedEntryClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entry
        flag 1 (0x2L): handlers
        flag 2 (0x4L): null
    flag mapping end*/
}
