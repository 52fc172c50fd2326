/*
 * Shows each item set of a hero build as its own ItemBuildView stacked in a container. newInstance
 * stores the Parcelable HeroBuild in the arguments, and onCreateView reads it back, builds one
 * view per ItemBuild and appends it to the container before returning the inflated layout.
 */
package com.fg.dota.ui.fragment.hero.builds;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.R;
import com.fg.dota.api.model.hero.build.HeroBuild;
import com.fg.dota.api.model.hero.build.ItemBuild;
import com.fg.dota.ui.view.ItemBuildView;

/**
 * Shows the item sets of the build passed through newInstance, one ItemBuildView each.
 */
public class ItemBuildsFragment extends Fragment {

    private static final String ARG_BUILD = "build";

    public static ItemBuildsFragment newInstance(HeroBuild heroBuild) {
        ItemBuildsFragment itemBuildsFragment = new ItemBuildsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BUILD, heroBuild);
        itemBuildsFragment.setArguments(args);
        return itemBuildsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_item_builds, container, false);
        // Views are appended in list order, so the sets appear top to bottom as getItems returns
        // them; an empty list leaves the container empty.
        final ViewGroup itemBuildsLl = (ViewGroup) view.findViewById(R.id.item_builds_ll);

        final HeroBuild heroBuild = getArguments().getParcelable(ARG_BUILD);

        // A new view per set, since bind appends rows.
        for (ItemBuild itemBuild : heroBuild.getItems()) {
            final ItemBuildView itemBuildView = new ItemBuildView(getContext());
            itemBuildView.bind(itemBuild);
            itemBuildsLl.addView(itemBuildView);
        }

        return view;
    }
}
