/*
 * Displays a hero's abilities as a vertical list. newInstance stores the Parcelable Hero in the
 * arguments bundle so it survives re-creation of the fragment; onCreateView inflates the layout
 * and gives the RecyclerView a linear layout manager, and onViewCreated, which runs after it,
 * reads the hero back and attaches an AbilitiesAdapter over its abilities. The RecyclerView field
 * carries the list from the first callback to the second.
 */
package com.fg.dota.ui.fragment.hero;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.R;
import com.fg.dota.api.model.hero.Hero;
import com.fg.dota.ui.adapter.hero.AbilitiesAdapter;

/**
 * Shows the abilities of the hero passed through newInstance.
 */
public class AbilitiesFragment extends Fragment {

    private static final String ARG_HERO = "hero";

    private RecyclerView abilitiesRv;

    public static AbilitiesFragment newInstance(Hero hero) {
        AbilitiesFragment abilitiesFragment = new AbilitiesFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_HERO, hero);
        abilitiesFragment.setArguments(args);
        return abilitiesFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_hero_abilities, container, false);

        abilitiesRv = (RecyclerView) view.findViewById(R.id.abilities_rv);
        abilitiesRv.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expects the fragment to have been made through newInstance; without the argument the
        // hero is null and the next line throws.
        final Hero hero = getArguments().getParcelable(ARG_HERO);

        abilitiesRv.setAdapter(new AbilitiesAdapter(hero.getAbilities()));
    }
}
