/*
 * Keeps a language row in step with its data: the flag resource id goes to an image view, the
 * display-name resource id goes to a text view, and the root layout's click goes to a handler.
 * setLanguage marks bit 0x1, setHandlers 0x2 and invalidateAll 0x4, and each of them requests a
 * rebind. executeBindings clears the bits under the lock, then refreshes views for mask 0x5 and
 * rewires the click for mask 0x6. The click passes through one cached OnClickListenerImpl.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ViewItemLanguageBindingSw600dpLandImpl extends ViewItemLanguageBinding  {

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

    public ViewItemLanguageBindingSw600dpLandImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 3 makes the mapped array hold exactly the three views that the constructor reads
        // at indexes 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewItemLanguageBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With no observed fields registered, onFieldChange never receives a change to handle.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        // Clears the tag used by the mapping step once the view is stored in its field.
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues the initial full binding, replacing the all-ones starting flags with just bit
        // 0x4.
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
            // Reports true while any bit set by a setter or invalidateAll has not yet been
            // consumed.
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
            // Stays true only for ids 6 and 9; other ids return false without storing anything.
            return variableSet;
    }

    public void setLanguage(@Nullable com.fg.dota.model.Language Language) {
        this.mLanguage = Language;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setHandlers(@Nullable com.fg.dota.ui.adapter.LanguagesAdapter.OnLanguageClickHandler Handlers) {
        this.mHandlers = Handlers;
        // Marks only the handler bit, so the flag image and name text are not refreshed for this
        // change alone.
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
            // Reading and zeroing the flags under the setters' lock means a setter running during
            // this pass marks its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int languageDisplayNameRes = 0;
        int languageFlagRes = 0;
        com.fg.dota.model.Language language = mLanguage;
        com.fg.dota.ui.adapter.LanguagesAdapter.OnLanguageClickHandler handlers = mHandlers;
        android.view.View.OnClickListener handlersOnLanguageClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null language leaves both resource ids at 0, and they are passed unchanged to
                // the image and text below.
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
                // The one cached listener is repointed on each rebind instead of being recreated;
                // its return value is unused here.
                mHandlersOnLanguageClickAndroidViewViewOnClickListener.setValue(handlers);
            handlersOnLanguageClickAndroidViewViewOnClickListener = mHandlersOnLanguageClickAndroidViewViewOnClickListener;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Guarded by mask 0x5, so this runs for a language change or a full refresh but not
            // for a handler change alone.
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
            // Gives back null for a null handler, letting a caller use the result as an optional
            // listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // value is non-null whenever this listener is attached, since executeBindings attaches
            // it only after a non-null handler is set.
            this.value.onLanguageClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
