/*
 * Binds one language row for this screen-size layout: a Language supplies a flag drawable id and a
 * display-name string id, and a click handler is attached to the whole row. Each setter stores its
 * value, sets a bit in mDirtyFlags and asks the base class to schedule a rebind. executeBindings
 * later reads and clears those bits and updates only the views tied to the inputs that changed.
 * Bit 0x1 stands for the language, 0x2 for the handler, and 0x4 for a full refresh that both
 * update masks include.
 */
package com.fg.dota.databinding;

import android.view.View;

public class ViewItemLanguageBindingSw720dpImpl extends ViewItemLanguageBinding  {

    /**
     * With no included layouts and no id-only views, mapBindings collects just the three tagged
     * views.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView2;
    // listeners
    private OnClickListenerImpl mHandlersOnLanguageClickAndroidViewViewOnClickListener;

    public ViewItemLanguageBindingSw720dpImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an array of three views indexed by their binding tags, which the
        // private constructor unpacks in order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewItemLanguageBindingSw720dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker left on each view once it has been found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The field initializer has already set every dirty bit; this replaces them with the
        // single full-refresh bit, so the first pass still fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 overlaps both 0x5 and 0x6, so the next pass refreshes the flag, the name and
                // the click listener together.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one from a setter whose scheduled rebind
            // has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 6 selects the handler and id 9 the language; any other id returns false so the caller
        // knows it was not consumed, and a value of the wrong type fails at the cast.
        if (6 == variableId) {
            setHandlers((com.fg.dota.ui.adapter.LanguagesAdapter.OnLanguageClickHandler) variable);
        }
        else if (9 == variableId) {
            setLanguage((com.fg.dota.model.Language) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLanguage(com.fg.dota.model.Language Language) {
        this.mLanguage = Language;
        synchronized(this) {
            // Only the language bit is set, so the following pass skips the click listener: 0x1 &
            // 0x6 is 0 while 0x1 & 0x5 is not.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setHandlers(com.fg.dota.ui.adapter.LanguagesAdapter.OnLanguageClickHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            // Only the handler bit is set: 0x2 & 0x5 is 0, so the flag and name views are left
            // untouched.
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
            // The bits are copied and cleared under the lock, so a setter running during this pass
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int languageFlagRes = 0;
        int languageDisplayNameRes = 0;
        com.fg.dota.model.Language language = mLanguage;
        android.view.View.OnClickListener handlersOnLanguageClickAndroidViewViewOnClickListener = null;
        com.fg.dota.ui.adapter.LanguagesAdapter.OnLanguageClickHandler handlers = mHandlers;

        if ((dirtyFlags & 0x5L) != 0) {
                // With a null language both ids stay 0, and those zeros are still passed to the
                // views below.
                if (language != null) {
                    // read language.flagRes
                    languageFlagRes = language.getFlagRes();
                    // read language.displayNameRes
                    languageDisplayNameRes = language.getDisplayNameRes();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null handler the listener local stays null, and the row's listener is set
                // to null below, which removes any earlier one.
                if (handlers != null) {
                    // one listener stub is reused for every handler
                    if (mHandlersOnLanguageClickAndroidViewViewOnClickListener == null) {
                        mHandlersOnLanguageClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // A new handler only swaps the reference inside the existing stub; no new
                    // listener object is created.
                    handlersOnLanguageClickAndroidViewViewOnClickListener = mHandlersOnLanguageClickAndroidViewViewOnClickListener.setValue(handlers);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs on bit 0x2 or 0x4, the same condition as the block that built the listener.
            this.mboundView0.setOnClickListener(handlersOnLanguageClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The flag id goes through the adapter's static helper, while the TextView resolves
            // the name id as a string resource.
            com.fg.dota.ui.adapter.LanguagesAdapter.setImageViewResource(this.mboundView1, languageFlagRes);
            this.mboundView2.setText(languageDisplayNameRes);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Handler that clicks are forwarded to; it is replaced on every rebind that carries the
         * handler bit.
         */
        private com.fg.dota.ui.adapter.LanguagesAdapter.OnLanguageClickHandler value;
        public OnClickListenerImpl setValue(com.fg.dota.ui.adapter.LanguagesAdapter.OnLanguageClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller clear the row's listener in the
            // same assignment.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked row view straight to the handler.
            this.value.onLanguageClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): language
        flag 1 (0x2L): handlers
        flag 2 (0x4L): null
    flag mapping end*/
}
