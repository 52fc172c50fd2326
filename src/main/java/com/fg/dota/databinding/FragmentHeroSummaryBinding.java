/*
 * Base binding for the fragment_hero_summary layout. It exposes the bio text view and the scroll
 * view that every variant shares, holds the Hero being shown, and offers static inflate and bind
 * entry points. Each entry point goes through DataBindingUtil, which builds the variant-specific
 * subclass. Subclasses implement setHero to store the hero and schedule a rebind.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.api.model.hero.Hero;

/**
 * Common type for the five layout variants. inflate returns whichever variant the configuration
 * selects, and the casts rely on all of them extending this class.
 */
public abstract class FragmentHeroSummaryBinding extends ViewDataBinding {
    @NonNull
    public final TextView bioTv;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Written only by the subclasses' setHero; read back through getHero and during
     * executeBindings.
     */
    protected Hero mHero;

    protected FragmentHeroSummaryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                         TextView bioTv, NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bioTv = bioTv;
        this.scrollView = scrollView;
    }

    public Hero getHero() {
        return mHero;
    }

    public abstract void setHero(@Nullable Hero hero);

    @NonNull
    public static FragmentHeroSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHeroSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHeroSummaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHeroSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because the object DataBindingUtil builds for this layout is one of the
        // subclasses.
        return (FragmentHeroSummaryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_hero_summary, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHeroSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, so the caller must add the root view to a container
        // itself.
        return (FragmentHeroSummaryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_hero_summary, null, false, bindingComponent);
    }

    public static FragmentHeroSummaryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an already inflated fragment_hero_summary view instead of inflating a new one.
        return (FragmentHeroSummaryBinding) bind(bindingComponent, view, R.layout.fragment_hero_summary);
    }
}
