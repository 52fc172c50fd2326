package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.R;

/**
 * Base for the language row bindings of all five layout variants. It holds the two variables;
 * each implementation's setter marks its own dirty bits and schedules the rebind.
 */
public abstract class ViewItemLanguageBinding extends ViewDataBinding {
    // variables
    @Nullable
    protected com.fg.dota.ui.adapter.LanguagesAdapter.OnLanguageClickHandler mHandlers;
    @Nullable
    protected com.fg.dota.model.Language mLanguage;

    protected ViewItemLanguageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * Must accept null. Implementations then remove the row's click listener on the next bind.
     */
    public abstract void setHandlers(@Nullable com.fg.dota.ui.adapter.LanguagesAdapter.OnLanguageClickHandler Handlers);
    public abstract void setLanguage(@Nullable com.fg.dota.model.Language Language);

    @Nullable
    public com.fg.dota.model.Language getLanguage() {
        return mLanguage;
    }

    @Nullable
    public com.fg.dota.ui.adapter.LanguagesAdapter.OnLanguageClickHandler getHandlers() {
        return mHandlers;
    }

    /**
     * Inflates the view and returns the generated binding.
     *
     * @param inflater The LayoutInflater used to inflate the binding
     * @param root The ViewGroup to be the parent.
     * @param attachToRoot True if the inflated binding should be attached to its parent (root).
     *
     * @return The generated binding.
     */
    public static ViewItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, so binding adapters come from whatever
        // DataBindingUtil was configured with.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the view and returns the generated binding.
     *
     * @param inflater The LayoutInflater used to inflate the binding
     *
     * @return The generated binding.
     */
    public static ViewItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching. The caller must add the root view to a
        // parent itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the view to the specified root.
     *
     * @param view The root of the layout.
     *
     * @return The generated binding whose root view is the view provided.
     */
    public static ViewItemLanguageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view and returns the generated binding.
     *
     * @param inflater The LayoutInflater used to inflate the binding
     * @param root The ViewGroup to be the parent.
     * @param attachToRoot True if the inflated binding should be attached to its parent (root).
     * @param bindingComponent The bindingComponent to be used with this inflation.
     *
     * @return The generated binding.
     */
    public static ViewItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Which implementation comes back depends on the layout variant chosen for the current
        // configuration.
        return DataBindingUtil.inflate(inflater, R.layout.view_item_language, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates the view and returns the generated binding.
     *
     * @param inflater The LayoutInflater used to inflate the binding
     * @param bindingComponent The bindingComponent to be used with this inflation.
     *
     * @return The generated binding.
     */
    public static ViewItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewItemLanguageBinding>inflate(inflater, R.layout.view_item_language, null, false, bindingComponent);
    }

    /**
     * Binds the view to the specified root.
     *
     * @param view The root of the layout.
     * @param bindingComponent The bindingComponent used to bind the utility views in the layout
     *
     * @return The generated binding whose root view is the view provided.
     */
    public static ViewItemLanguageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of a view_item_language layout. Otherwise the lookup cannot
        // produce this binding type and the cast is not valid.
        return (ViewItemLanguageBinding) bind(bindingComponent, view, R.layout.view_item_language);
    }

}
