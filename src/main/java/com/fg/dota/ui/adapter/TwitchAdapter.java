/*
 * Feeds a RecyclerView with a list of streams, where each row is a data-bound layout that receives
 * one stream. setTwitchStreams replaces the contents of the adapter's own list but does not
 * notify, so the caller has to trigger the refresh. Row clicks go through a binding handler to the
 * fragment's listener, and preview images load through a binding adapter.
 */
package com.fg.dota.ui.adapter;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fg.dota.api.model.twitch.TwitchStream;
import com.fg.dota.databinding.ViewItemTwitchStreamBinding;
import com.fg.dota.ui.fragment.twitch.TwitchFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TwitchAdapter extends RecyclerView.Adapter<TwitchAdapter.ViewHolder> {

    private final List<TwitchStream> twitchStreams = new ArrayList<>(0);
    private final TwitchFragment.OnTwitchStreamClickListener onTwitchStreamClickListener;

    public TwitchAdapter(TwitchFragment.OnTwitchStreamClickListener onTwitchStreamClickListener) {
        this.onTwitchStreamClickListener = onTwitchStreamClickListener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list have
     * no effect; the caller must call a notify method afterwards.
     */
    public void setTwitchStreams(List<TwitchStream> twitchStreams) {
        this.twitchStreams.clear();
        this.twitchStreams.addAll(twitchStreams);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewItemTwitchStreamBinding binding = ViewItemTwitchStreamBinding.inflate(layoutInflater, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bound layout reads everything from the stream, including the preview URL consumed by
        // loadPreview.
        holder.binding.setStream(twitchStreams.get(position));
    }

    @Override
    public int getItemCount() {
        return twitchStreams.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ViewItemTwitchStreamBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the already inflated root from onCreateViewHolder, so every holder owns
            // exactly one binding.
            binding = DataBindingUtil.bind(itemView);
            binding.setHandlers(new TwitchStreamClickHandler() {
                @Override
                public void onTwitchStreamClick(View view) {
                    // The stream is read from the binding at click time, so a recycled holder
                    // reports the row it currently shows; a null listener makes clicks do nothing.
                    if (onTwitchStreamClickListener != null) {
                        onTwitchStreamClickListener.onTwitchStreamClick(binding.getStream());
                    }
                }
            });
        }
    }

    /**
     * Invoked by data binding for the app:twitch_preview attribute in the row layout; Picasso
     * loads the URL into the view.
     */
    @BindingAdapter("app:twitch_preview")
    public static void loadPreview(ImageView view, String preview) {
        Picasso.with(view.getContext()).load(preview).into(view);
    }

    public static interface TwitchStreamClickHandler {
        public void onTwitchStreamClick(View view);
    }
}
