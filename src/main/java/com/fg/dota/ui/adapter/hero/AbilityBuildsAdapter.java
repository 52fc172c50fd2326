/*
 * Lists ability builds in a RecyclerView, each row a data-bound view whose layout reads the
 * AbilityBuild passed in on bind. Rows are inflated through the generated binding, then the
 * ViewHolder binds its root and keeps that binding for later positions. The static loader serves
 * the layout's ability image attribute and substitutes a fixed key when none is given.
 */
package com.fg.dota.ui.adapter.hero;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fg.dota.api.Constants;
import com.fg.dota.api.model.hero.build.AbilityBuild;
import com.fg.dota.databinding.ViewItemAbilityBuildsBinding;
import com.fg.dota.util.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AbilityBuildsAdapter extends RecyclerView.Adapter<AbilityBuildsAdapter.ViewHolder> {

	private final List<AbilityBuild> abilityBuilds;

	public AbilityBuildsAdapter(List<AbilityBuild> abilityBuilds) {
		this.abilityBuilds = abilityBuilds;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ViewItemAbilityBuildsBinding binding = ViewItemAbilityBuildsBinding.inflate(inflater, parent, false);
		return new ViewHolder(binding.getRoot());
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.binding.setBuild(abilityBuilds.get(position));
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the RecyclerView shows no rows and never calls
		// onBindViewHolder.
		return abilityBuilds == null ? 0 : abilityBuilds.size();
	}

	@BindingAdapter("tools:abilitySrc")
	public static void loadAbilityImage(ImageView imageView, String dotaKeyName) {
		// A missing key falls back to the attribute bonus image
		String imageKey = dotaKeyName == null ? "attribute_bonus" : dotaKeyName;
		// The image is loaded asynchronously and reshaped by CircleTransform before it is set on
		// the view.
		Picasso.with(imageView.getContext()).load(Constants.getAbilityImageUrlFromAssets(imageKey))
				.transform(new CircleTransform()).into(imageView);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private ViewItemAbilityBuildsBinding binding;

		public ViewHolder(View itemView) {
			super(itemView);
			binding = DataBindingUtil.bind(itemView);
		}
	}
}
