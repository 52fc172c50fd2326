/*
 * Displays the abilities of one hero build as a vertical list. newInstance keeps the Parcelable
 * HeroBuild in the arguments; onCreateView inflates the layout and sets a linear layout manager on
 * the list, and onViewCreated, called after it, reads the build back and attaches an
 * AbilityBuildsAdapter over its abilities. The RecyclerView field carries the list from the first
 * callback to the second.
 */
package com.fg.dota.ui.fragment.hero.builds;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.R;
import com.fg.dota.api.model.hero.build.HeroBuild;
import com.fg.dota.ui.adapter.hero.AbilityBuildsAdapter;

/**
 * Shows the ability taken at each level of the build passed through newInstance.
 */
public class AbilityBuildsFragment extends Fragment {

    private static final String ARG_BUILD = "build";

    private RecyclerView abilitiesRv;

    public static AbilityBuildsFragment newInstance(HeroBuild heroBuild) {
        AbilityBuildsFragment abilityBuildsFragment = new AbilityBuildsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BUILD, heroBuild);
        abilityBuildsFragment.setArguments(args);
        return abilityBuildsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_ability_builds, container, false);

        abilitiesRv = (RecyclerView) view.findViewById(R.id.abilities_rv);
        abilitiesRv.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read from the arguments rather than a field, so a fragment restored by the system still
        // finds its build.
        final HeroBuild heroBuild = getArguments().getParcelable(ARG_BUILD);

        abilitiesRv.setAdapter(new AbilityBuildsAdapter(heroBuild.getAbilities()));
    }
}
