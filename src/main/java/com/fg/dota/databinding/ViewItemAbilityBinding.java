/*
 * Declares the binding type shared by the ability card layout: the image and name views that every
 * subclass exposes, the stored ability, and static helpers that inflate or bind
 * R.layout.view_item_ability. The helpers without a component argument pass DataBindingUtil's
 * default component to the overloads that take one. Those overloads hand the layout id to
 * DataBindingUtil, which builds the concrete subclass, and cast the result to this type. Callers
 * therefore hold one type whichever subclass was created, and write the ability only through the
 * abstract setter.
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
import com.fg.dota.api.model.hero.Ability;

/**
 * Base for the ability row bindings. Each layout variant supplies the setter.
 */
public abstract class ViewItemAbilityBinding extends ViewDataBinding {
    // views
    public final ImageView imageIv;
    public final TextView nameTv;
    // variables
    protected Ability mAbility;

    /**
     * Stores the two shared views after the base constructor runs; the subclasses here pass 0 as
     * the local field count, so no observable fields are watched.
     */
    protected ViewItemAbilityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView imageIv
        , TextView nameTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIv = imageIv;
        this.nameTv = nameTv;
    }

    public abstract void setAbility(Ability Ability);

    public Ability getAbility() {
        return mAbility;
    }

    public static ViewItemAbilityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemAbilityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemAbilityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemAbilityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewItemAbilityBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_ability, root, attachToRoot, bindingComponent);
    }
    public static ViewItemAbilityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root view is returned unattached and gets no layout
        // params from a parent.
        return (ViewItemAbilityBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_item_ability, null, false, bindingComponent);
    }
    public static ViewItemAbilityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Wraps a view that was already inflated from this layout instead of inflating a new one.
        return (ViewItemAbilityBinding)bind(bindingComponent, view, R.layout.view_item_ability);
    }
}
