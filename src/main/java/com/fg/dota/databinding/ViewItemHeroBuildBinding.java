/*
 * Abstract base for the hero build card bindings, shared by the layout variants. It keeps the
 * three public view references and the build and handler variables, while each subclass implements
 * the setters, which store the value and schedule a rebind. Every static factory resolves
 * R.layout.view_item_hero_build, and the overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.api.model.hero.build.HeroBuild;
import com.fg.dota.ui.adapter.hero.BuildsAdapter;

/**
 * Base for the hero build card bindings. Each layout variant supplies the two setters.
 */
public abstract class ViewItemHeroBuildBinding extends ViewDataBinding {
    // views
    public final LinearLayout likesLl;
    public final TextView nameTv;
    public final LinearLayout viewsLl;
    // variables
    protected HeroBuild mBuild;
    /**
     * Protected so subclass setters can assign them; the getters return the last value set, or
     * null before any setter runs.
     */
    protected BuildsAdapter.HeroBuildClickHandler mHandlers;

    protected ViewItemHeroBuildBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout likesLl
        , TextView nameTv
        , LinearLayout viewsLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.likesLl = likesLl;
        this.nameTv = nameTv;
        this.viewsLl = viewsLl;
    }

    /**
     * Implementations store the build and mark the texts dirty, so the next executeBindings pass
     * refreshes them.
     */
    public abstract void setBuild(HeroBuild Build);

    public HeroBuild getBuild() {
        return mBuild;
    }

    public abstract void setHandlers(BuildsAdapter.HeroBuildClickHandler Handlers);

    public BuildsAdapter.HeroBuildClickHandler getHandlers() {
        return mHandlers;
    }

    public static ViewItemHeroBuildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemHeroBuildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemHeroBuildBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemHeroBuildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes the binding created for this layout extends this class; otherwise it
        // throws ClassCastException.
        return (ViewItemHeroBuildBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_hero_build, root, attachToRoot, bindingComponent);
    }
    public static ViewItemHeroBuildBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null root with attachToRoot false leaves the view detached, so the caller must add
        // binding.getRoot() to a parent.
        return (ViewItemHeroBuildBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_hero_build, null, false, bindingComponent);
    }
    public static ViewItemHeroBuildBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must already be inflated from this layout.
        return (ViewItemHeroBuildBinding)bind(bindingComponent, view, R.layout.view_item_hero_build);
    }
}
