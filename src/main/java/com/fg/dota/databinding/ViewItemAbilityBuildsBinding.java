/*
 * Declares the abstract binding shared by ability build rows, holding the image and name views and
 * the current AbilityBuild while each concrete binding supplies setBuild. The static inflate and
 * bind methods go through DataBindingUtil with the view_item_ability_builds layout. That returns
 * the concrete binding for the layout, which is then cast to this type.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.api.model.hero.build.AbilityBuild;

/**
 * Base for the ability build row bindings. Each layout variant supplies the setter.
 */
public abstract class ViewItemAbilityBuildsBinding extends ViewDataBinding {
    // views
    public final ImageView imageIv;
    public final TextView nameTv;
    // variables
    protected AbilityBuild mBuild;

    /**
     * _localFieldCount is passed on to ViewDataBinding unchanged.
     */
    protected ViewItemAbilityBuildsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView imageIv
        , TextView nameTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIv = imageIv;
        this.nameTv = nameTv;
    }

    public abstract void setBuild(AbilityBuild Build);

    /**
     * Returns null until a concrete setBuild has stored a build.
     */
    public AbilityBuild getBuild() {
        return mBuild;
    }

    /**
     * These overloads use the default component and delegate to the versions below that take one.
     */
    public static ViewItemAbilityBuildsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemAbilityBuildsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemAbilityBuildsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemAbilityBuildsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewItemAbilityBuildsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_ability_builds, root, attachToRoot, bindingComponent);
    }
    public static ViewItemAbilityBuildsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, leaving the caller to add the root view.
        return (ViewItemAbilityBuildsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_ability_builds, null, false, bindingComponent);
    }
    public static ViewItemAbilityBuildsBinding bind(View view, DataBindingComponent bindingComponent) {
        return (ViewItemAbilityBuildsBinding)bind(bindingComponent, view, R.layout.view_item_ability_builds);
    }
}
