/*
 * Renders a hero's summary through data binding: newInstance puts the Parcelable Hero in the
 * arguments, and onCreateView inflates the binding and hands that hero to it, leaving every shown
 * field to the layout's binding expressions.
 */
package com.fg.dota.ui.fragment.hero;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.api.model.hero.Hero;
import com.fg.dota.databinding.FragmentHeroSummaryBinding;

/**
 * Shows the attack type, roles, damage, speed, armor, attributes and biography of the hero passed
 * through newInstance.
 */
public class SummaryFragment extends Fragment {

    private static final String ARG_HERO = "hero";

    public static SummaryFragment newInstance(Hero hero) {
        SummaryFragment summaryFragment = new SummaryFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_HERO, hero);
        summaryFragment.setArguments(args);
        return summaryFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final FragmentHeroSummaryBinding binding = FragmentHeroSummaryBinding.inflate(inflater, container, false);
        // Set before the root is returned, so the hero is in place before the view is attached.
        binding.setHero(getArguments().getParcelable(ARG_HERO));
        return binding.getRoot();
    }
}
