/*
 * Shows heroes in a RecyclerView with name search, forwarding a tapped row's hero to a listener.
 * The full list stays fixed while a second list holds the rows currently visible; filter rebuilds
 * that second list, and every adapter callback reads only it. findHeroByName searches the full
 * list instead, so its answer ignores the current filter. Row images come from the static loader,
 * which data binding calls for the hero key attribute.
 */
package com.fg.dota.ui.adapter.hero;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fg.dota.api.Constants;
import com.fg.dota.api.model.hero.Hero;
import com.fg.dota.databinding.ViewItemHeroBinding;
import com.fg.dota.ui.fragment.hero.HeroesFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HeroesAdapter extends RecyclerView.Adapter<HeroesAdapter.HeroesViewHolder> {

	private final HeroesFragment.OnHeroClickListener onHeroClickListener;
	private final List<Hero> heroes;

	/**
	 * Starts as every hero and is changed only by filter. Filter does not notify observers, so
	 * after filtering the caller must refresh the RecyclerView itself.
	 */
	private final List<Hero> filteredHeroes = new ArrayList<>();

	public HeroesAdapter(HeroesFragment.OnHeroClickListener onHeroClickListener, List<Hero> heroes) {
		this.onHeroClickListener = onHeroClickListener;
		this.heroes = heroes;
		this.filteredHeroes.addAll(heroes);
	}

	/**
	 * Keeps heroes whose lowercased name contains the query, so the query must already be
	 * lowercase. For example, over Axe, Lina and Lion, the query "li" keeps Lina and Lion and
	 * returns 2, while "Li" keeps none. An empty query restores the full list.
	 */
	public int filter(String query) {
		filteredHeroes.clear();
		if(query.isEmpty()) {
			filteredHeroes.addAll(heroes);
		} else {
			for (Hero hero : heroes) {
				if(hero.getName().toLowerCase().contains(query)){
					filteredHeroes.add(hero);
				}
			}
		}
		return filteredHeroes.size();
	}

	/**
	 * Like filter, expects a lowercase name. A hero whose name equals it wins; otherwise the first
	 * hero whose name contains it.
	 */
	@Nullable
	public Hero findHeroByName(String name) {
		Hero found = null;
		for (Hero hero : heroes) {
			if(hero.getName().toLowerCase().equals(name)) {
				return hero;
			}
			// The loop keeps going after a partial match in case a later hero matches exactly.
			if(found == null && hero.getName().toLowerCase().contains(name)) {
				found = hero;
			}
		}
		return found;
	}

	@Override
	public HeroesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ViewItemHeroBinding binding = ViewItemHeroBinding.inflate(inflater, parent, false);
		return new HeroesViewHolder(binding.getRoot());
	}

	@Override
	public void onBindViewHolder(HeroesViewHolder holder, int position) {
		holder.binding.setHero(filteredHeroes.get(position));
	}

	@Override
	public int getItemCount() {
		return filteredHeroes.size();
	}

	public interface HeroClickHandler {
		void onHeroClick(View view);
	}

	@BindingAdapter("bind:keyName")
	public static void loadHeroImage(ImageView imageView, String keyName) {
		Picasso.with(imageView.getContext())
			.load(Constants.getHeroImageUrlFromAssets(Hero.ImageType.FULL, keyName))
			.into(imageView);
	}

	public class HeroesViewHolder extends RecyclerView.ViewHolder {

		private final ViewItemHeroBinding binding;

		public HeroesViewHolder(View itemView) {
			super(itemView);
			binding = DataBindingUtil.bind(itemView);
			binding.setHandlers(new HeroClickHandler() {
				@Override
				public void onHeroClick(View view) {
					if(onHeroClickListener != null) {
						onHeroClickListener.onHeroClick(binding.getHero());
					}
				}
			});
		}
	}
}
