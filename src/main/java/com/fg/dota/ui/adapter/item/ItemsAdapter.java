/*
 * Shows items in a RecyclerView with name search, forwarding a tapped row's item to the fragment's
 * listener. The full list stays fixed while filteredItems holds the visible rows; filter rebuilds
 * it and every adapter callback reads only it. findItemByName searches the full list regardless of
 * the filter. Item images are loaded by the static method that data binding calls for the layout's
 * image attribute.
 */
package com.fg.dota.ui.adapter.item;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fg.dota.api.Constants;
import com.fg.dota.api.model.item.Item;
import com.fg.dota.databinding.ViewItemItemBinding;
import com.fg.dota.ui.fragment.item.ItemsFragment;
import com.fg.dota.util.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder> {

	private final ItemsFragment.OnItemClickListener onItemClickListener;
	private final List<Item> items;

	private final List<Item> filteredItems = new ArrayList<>();

	public ItemsAdapter(ItemsFragment.OnItemClickListener onItemClickListener, List<Item> items) {
		this.onItemClickListener = onItemClickListener;
		this.items = items;
		this.filteredItems.addAll(items);
	}

	/**
	 * Only item names are lowercased, so the query must be lowercase. For example, over Blink
	 * Dagger and Black King Bar, "bl" keeps both and returns 2, while "dagger" keeps one. An empty
	 * query restores all items. The RecyclerView is not notified here, so the caller must refresh
	 * it.
	 */
	public int filter(String query) {
		filteredItems.clear();
		if(query.isEmpty()) {
			filteredItems.addAll(items);
		} else {
			for (Item item : items) {
				if(item.getName().toLowerCase().contains(query)){
					filteredItems.add(item);
				}
			}
		}
		return filteredItems.size();
	}

	/**
	 * Like filter, expects a lowercase name. An item whose name equals it wins; otherwise the first
	 * item whose name contains it.
	 */
	@Nullable
	public Item findItemByName(String name) {
		Item found = null;
		for (Item item : items) {
			if(item.getName().toLowerCase().equals(name)) {
				return item;
			}
			// Scanning continues past the first partial match so that a later exact match can
			// still win.
			if(found == null && item.getName().toLowerCase().contains(name)) {
				found = item;
			}
		}
		return found;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ViewItemItemBinding binding = ViewItemItemBinding.inflate(inflater, parent, false);
		return new ViewHolder(binding.getRoot());
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.binding.setItem(filteredItems.get(position));
	}

	@Override
	public int getItemCount() {
		return filteredItems.size();
	}

	public interface OnItemClickHandler {
		void onItemClick(View view);
	}

	@BindingAdapter("tools:src")
	public static void loadItemImage(ImageView imageView, String keyName) {
		Picasso.with(imageView.getContext())
			.load(Constants.getItemImageUrlFromAssets(keyName))
			.transform(new CircleTransform())
			.into(imageView);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private final ViewItemItemBinding binding;

		public ViewHolder(View itemView) {
			super(itemView);
			binding = DataBindingUtil.bind(itemView);
			binding.setHandlers(new OnItemClickHandler() {
				@Override
				public void onItemClick(View view) {
					// Reads the item from the binding at click time, so a recycled holder reports
					// the row it currently shows.
					onItemClickListener.onItemClick(binding.getItem());
				}
			});
		}
	}
}
