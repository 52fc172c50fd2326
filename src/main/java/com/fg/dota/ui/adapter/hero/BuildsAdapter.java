/*
 * Shows hero builds in a RecyclerView and turns a tap on a row into a callback carrying that row's
 * HeroBuild. Each ViewHolder installs one click handler on its binding when it is created. Binding
 * a position only swaps the build on that binding, so the handler always reports whatever build
 * the row currently shows.
 */
package com.fg.dota.ui.adapter.hero;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.api.model.hero.build.HeroBuild;
import com.fg.dota.databinding.ViewItemHeroBuildBinding;
import com.fg.dota.ui.fragment.hero.BuildsFragment;

import java.util.List;

public class BuildsAdapter extends RecyclerView.Adapter<BuildsAdapter.ViewHolder> {

	private final BuildsFragment.OnHeroBuildClickListener onHeroBuildClickListener;
	private final List<HeroBuild> builds;

	public BuildsAdapter(BuildsFragment.OnHeroBuildClickListener onHeroBuildClickListener, List<HeroBuild> builds) {
		this.onHeroBuildClickListener = onHeroBuildClickListener;
		this.builds = builds;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ViewItemHeroBuildBinding binding = ViewItemHeroBuildBinding.inflate(inflater, parent, false);
		return new ViewHolder(binding.getRoot());
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.binding.setBuild(builds.get(position));
	}

	@Override
	public int getItemCount() {
		// The list must be non-null, since its size is read without a check.
		return builds.size();
	}

	public interface HeroBuildClickHandler {
		void onHeroBuildClick(View view);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private ViewItemHeroBuildBinding binding;

		public ViewHolder(View itemView) {
			super(itemView);
			binding = DataBindingUtil.bind(itemView);
			binding.setHandlers(new HeroBuildClickHandler() {
				@Override public void onHeroBuildClick(View view) {
					// A null listener makes taps do nothing. The view argument is ignored, and the
					// build is read from the binding at click time rather than captured at
					// construction, so a recycled holder reports its current row.
					if(onHeroBuildClickListener != null) {
						onHeroBuildClickListener.onHeroBuildClick(binding.getBuild());
					}
				}
			});
		}
	}
}
