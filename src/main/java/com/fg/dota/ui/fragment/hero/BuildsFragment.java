/*
 * Shows one hero's builds as a vertical list. newInstance stores the Hero in the arguments bundle,
 * onCreateView sets up the RecyclerView, and onViewCreated reads the Hero back and gives its
 * builds and the host's click listener to a BuildsAdapter. The host context must implement
 * OnHeroBuildClickListener, because onAttach casts it to that type.
 */
package com.fg.dota.ui.fragment.hero;

import android.content.Context;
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
import com.fg.dota.api.model.hero.build.HeroBuild;
import com.fg.dota.ui.adapter.hero.BuildsAdapter;

public class BuildsFragment extends Fragment {

    private static final String ARG_HERO = "hero";

    private OnHeroBuildClickListener onHeroBuildClickListener;

    private RecyclerView buildsRv;

    /**
     * Creating the fragment through this factory matters: onViewCreated reads the Hero from
     * getArguments, which is null if the plain constructor was used and setArguments was never
     * called.
     */
    public static BuildsFragment newInstance(Hero hero) {
        BuildsFragment buildsFragment = new BuildsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_HERO, hero);
        buildsFragment.setArguments(args);
        return buildsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement OnHeroBuildClickListener; the
        // listener set here is read later in onViewCreated.
        onHeroBuildClickListener = (OnHeroBuildClickListener) context;
    }

    @Override
    public void onDetach() {
        onHeroBuildClickListener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_hero_builds, container, false);

        buildsRv = (RecyclerView) view.findViewById(R.id.builds_rv);
        buildsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        buildsRv.setHasFixedSize(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Hero hero = getArguments().getParcelable(ARG_HERO);

        buildsRv.setAdapter(new BuildsAdapter(onHeroBuildClickListener, hero.getBuilds()));
    }

    public interface OnHeroBuildClickListener {
        void onHeroBuildClick(HeroBuild heroBuild);
    }
}
