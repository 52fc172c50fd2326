/*
 * Displays a list of abilities in a RecyclerView as data-bound rows and provides the image loader
 * their layout calls. Each row is inflated through its generated binding. Binding a position only
 * hands the ability at that index to the row's binding, whose layout expressions fill the views,
 * including the ability image attribute that triggers loadAbilityImage.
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
import com.fg.dota.api.model.hero.Ability;
import com.fg.dota.databinding.ViewItemAbilityBinding;
import com.fg.dota.util.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AbilitiesAdapter extends RecyclerView.Adapter<AbilitiesAdapter.ViewHolder> {

	/**
	 * Must be non-null, because getItemCount reads its size without a check.
	 */
	private final List<Ability> abilities;

	public AbilitiesAdapter(List<Ability> abilities) {
		this.abilities = abilities;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ViewItemAbilityBinding binding = ViewItemAbilityBinding.inflate(inflater, parent, false);
		return new ViewHolder(binding.getRoot());
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.binding.setAbility(abilities.get(position));
	}

	@Override
	public int getItemCount() {
		return abilities.size();
	}

	@BindingAdapter("tools:abilitySrc")
	public static void loadAbilityImage(ImageView imageView, String dotaKeyName) {
		// Data binding calls this with the attribute's key. Picasso loads the asset URL built from
		// that key asynchronously and applies CircleTransform before setting the image.
		Picasso.with(imageView.getContext()).load(Constants.getAbilityImageUrlFromAssets(dotaKeyName))
				.transform(new CircleTransform()).into(imageView);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private final ViewItemAbilityBinding binding;

		public ViewHolder(View itemView) {
			super(itemView);
			binding = DataBindingUtil.bind(itemView);
		}
	}
}
