/*
 * Binds a language row: it reads the flag and display-name resource ids from a Language into an
 * image view and a text view, and wires the root layout's click to a handler. Setters mark bit 0x1
 * (language) or 0x2 (handlers), and invalidateAll marks 0x4. executeBindings consumes the bits
 * under the lock and applies only the work whose mask matches: 0x5 for the views, 0x6 for the
 * click. A single cached OnClickListenerImpl forwards clicks to the current handler.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ViewItemLanguageBindingSw600dpImpl extends ViewItemLanguageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private OnClickListenerImpl mHandlersOnLanguageClickAndroidViewViewOnClickListener;

    public ViewItemLanguageBindingSw600dpImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 must equal the number of bound views read from the array in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewItemLanguageBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are passed up, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        // Clears the tag the mapping step used, now that the view is referenced by its field.
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Starts the first full binding; the all-ones initial flags are overwritten by the single
        // full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, since 0x4 alone already lies inside both the 0x5 and
                // 0x6 masks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    // variable ids: 6 = handlers, 9 = language
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setHandlers((com.fg.dota.ui.adapter.LanguagesAdapter.OnLanguageClickHandler) variable);
        }
        else if (9 == variableId) {
            setLanguage((com.fg.dota.model.Language) variable);
        }
        else {
            variableSet = false;
        }
            // True only when id 6 or 9 matched; any other id is ignored and reported as false.
            return variableSet;
    }

    public void setLanguage(@Nullable com.fg.dota.model.Language Language) {
        this.mLanguage = Language;
        synchronized(this) {
            // Marks only the language bit, so the click listener is left as is unless handlers are
            // dirty too.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setHandlers(@Nullable com.fg.dota.ui.adapter.LanguagesAdapter.OnLanguageClickHandler Handlers) {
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
            // The bits are snapshotted and reset under the same lock as the setters, so a change
            // made mid-pass schedules its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int languageDisplayNameRes = 0;
        int languageFlagRes = 0;
        com.fg.dota.model.Language language = mLanguage;
        com.fg.dota.ui.adapter.LanguagesAdapter.OnLanguageClickHandler handlers = mHandlers;
        android.view.View.OnClickListener handlersOnLanguageClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // When language is null, both ids remain 0 and are still handed to the image and
                // text below.
                if (language != null) {
                    // read language.displayNameRes
                    languageDisplayNameRes = language.getDisplayNameRes();
                    // read language.flagRes
                    languageFlagRes = language.getFlagRes();
                }
        }
        // read handlers::onLanguageClick
        if ((dirtyFlags & 0x6L) != 0 && (handlers) != (null)) {
                if (mHandlersOnLanguageClickAndroidViewViewOnClickListener == null) {
                    mHandlersOnLanguageClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // The cached listener is repointed at the current handler rather than replaced;
                // the returned value is not used.
                mHandlersOnLanguageClickAndroidViewViewOnClickListener.setValue(handlers);
            handlersOnLanguageClickAndroidViewViewOnClickListener = mHandlersOnLanguageClickAndroidViewViewOnClickListener;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs only for the language or full-refresh bit, so a handler-only change does not
            // touch the flag or the name.
            com.fg.dota.ui.adapter.LanguagesAdapter.setImageViewResource(this.mboundView1, languageFlagRes);
            this.mboundView2.setText(languageDisplayNameRes);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setOnClickListener(handlersOnLanguageClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.fg.dota.ui.adapter.LanguagesAdapter.OnLanguageClickHandler value;
        public OnClickListenerImpl setValue(com.fg.dota.ui.adapter.LanguagesAdapter.OnLanguageClickHandler value) {
            this.value = value;
            // Returns null when given a null handler, so callers can treat the result as an
            // optional listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // value cannot be null while attached, because the listener is attached only after a
            // non-null handler is set.
            this.value.onLanguageClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
