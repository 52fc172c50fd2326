/*
 * Abstract binding for the hero row layout: holds the hero and click-handler variables and the
 * preview image view, and leaves the setters to each layout variant. The static inflate and bind
 * methods go through DataBindingUtil with R.layout.view_item_hero and cast the result back to this
 * type.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fg.dota.R;
import com.fg.dota.api.model.hero.Hero;
import com.fg.dota.ui.adapter.hero.HeroesAdapter;

/**
 * Base for the hero row bindings. Each layout variant supplies the two setters.
 */
public abstract class ViewItemHeroBinding extends ViewDataBinding {
    // views
    public final ImageView previewIv;
    // variables
    protected Hero mHero;
    /**
     * Both variables stay null until a setter runs; the getters return whatever was last stored.
     */
    protected HeroesAdapter.HeroClickHandler mHandlers;

    protected ViewItemHeroBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView previewIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewIv = previewIv;
    }

    public abstract void setHero(Hero Hero);

    public Hero getHero() {
        return mHero;
    }

    public abstract void setHandlers(HeroesAdapter.HeroClickHandler Handlers);

    public HeroesAdapter.HeroClickHandler getHandlers() {
        return mHandlers;
    }

    /**
     * These overloads without a component argument use DataBindingUtil's default component.
     */
    public static ViewItemHeroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemHeroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemHeroBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemHeroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast requires the binding DataBindingUtil returns for this layout to extend this
        // class, or it throws ClassCastException.
        return (ViewItemHeroBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_hero, root, attachToRoot, bindingComponent);
    }
    public static ViewItemHeroBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, so the caller must add the root view itself.
        return (ViewItemHeroBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_hero, null, false, bindingComponent);
    }
    public static ViewItemHeroBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (ViewItemHeroBinding)bind(bindingComponent, view, R.layout.view_item_hero);
    }
}
