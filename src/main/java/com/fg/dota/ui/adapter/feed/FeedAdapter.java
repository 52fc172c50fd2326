/*
 * Runs a feed list that mixes entries and ads, both held as FeedItem objects in one list. Ads are
 * spliced into each incoming page as FeedAd items by insertAds, taking ads in round-robin order
 * through getNextAd. Ads can arrive before or after the first page: replaceFeedEntries inserts
 * them if they are already present, otherwise setAds inserts them into the entries already held
 * and notifies. initialPageAdsInserted keeps that first page from getting ads twice. The add and
 * replace methods do not notify, so callers must refresh the view themselves.
 */
package com.fg.dota.ui.adapter.feed;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fg.dota.R;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.feed.FeedEntry;
import com.fg.dota.databinding.ViewItemFeedAdBinding;
import com.fg.dota.databinding.ViewItemFeedEntryBinding;
import com.fg.dota.model.feed.FeedAd;
import com.fg.dota.model.feed.FeedItem;
import com.fg.dota.ui.fragment.feed.FeedFragment;
import com.fg.dota.util.CircleTransform;
import com.fg.dota.util.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import pro.talriro.adnet.api.ApiConstants;
import pro.talriro.adnet.api.response.model.Ad;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FEED_ENTRY = 0;
    private static final int TYPE_AD = 1;

    /**
     * Together with BASE_AD_INDEX, this decides where ads go within each page; see insertAds.
     */
    private static final int ELEMENTS_PER_AD = 10;
    private static final int BASE_AD_INDEX = 2;

    private final List<FeedItem> feedEntries = new ArrayList<>();
    private final FeedFragment.OnFeedEntryClickListener onFeedEntryClickListener;
    /**
     * Stays null until setAds receives its first non-empty list; null turns ad insertion off.
     */
    private List<Ad> ads;
    /**
     * Carries across pages, so the ad rotation continues where the previous page stopped.
     */
    private int currentAdIndex = 0;
    private boolean initialPageAdsInserted = false;

    public FeedAdapter(FeedFragment.OnFeedEntryClickListener onFeedEntryClickListener) {
        this.onFeedEntryClickListener = onFeedEntryClickListener;
    }

    /**
     * Inserts ads into the caller's list itself, before appending it. Positions are counted within
     * this page, so each page gets its own ad at index 2.
     */
    public synchronized void addFeedEntries(List<FeedItem> feedEntries) {
        if (ads != null) {
            Logger.i(FeedAdapter.class, "Inserting ads into added feed entries");
            insertAds(feedEntries);
        }

        this.feedEntries.addAll(feedEntries);
    }

    /**
     * Also changes the passed list. Setting the flag stops a later setAds from inserting into
     * these entries again.
     */
    public synchronized void replaceFeedEntries(List<FeedItem> feedEntries) {
        if (ads != null) {
            Logger.i(FeedAdapter.class, "Inserting ads into initial feed entries");
            initialPageAdsInserted = true;
            insertAds(feedEntries);
        }

        this.feedEntries.clear();
        this.feedEntries.addAll(feedEntries);
    }

    public synchronized void setAds(List<Ad> ads) {
        // Only the first non-empty list is kept; any later call is ignored, so ads is never empty
        // once it is set.
        if (this.ads == null && !ads.isEmpty()) {
            Logger.i(FeedAdapter.class, "Set ads: " + ads.size());
            this.ads = ads;

            // Covers ads that arrive after the first page. Unlike the other mutators, this path
            // notifies, because the list changed under entries that may already be on screen.
            if (!initialPageAdsInserted && !feedEntries.isEmpty()) {
                Logger.i(FeedAdapter.class, "Inserting ads into initial feed entries while setting ads");
                initialPageAdsInserted = true;
                insertAds(feedEntries);
                notifyDataSetChanged();
            }
        }
    }

    @NonNull
    private Ad getNextAd() {
        Ad ad = ads.get(currentAdIndex);
        currentAdIndex++;
        if (currentAdIndex >= ads.size()) {
            currentAdIndex = 0;
        }

        return ad;
    }

    /**
     * Targets are positions in the incoming list: always 2, then every multiple of 10 below the
     * size. For 25 entries the queue is [2, 10, 20].
     */
    private void insertAds(List<FeedItem> feedEntries) {
        Queue<Integer> indexesQueue = new LinkedList<>();
        indexesQueue.add(BASE_AD_INDEX);

        for (int i = BASE_AD_INDEX; i < feedEntries.size(); i++) {
            if (i % ELEMENTS_PER_AD == 0) {
                indexesQueue.add(i);
            }
        }

        // Each earlier insert moves later items one place down, so the shift keeps each ad before
        // the entry that was at its target. For 25 entries the ads land at 2, 11 and 22, and the
        // list grows to 28.
        int currentIndexShift = 0;
        for (Integer index : indexesQueue) {
            int finalIndex = index + currentIndexShift;
            Logger.i(FeedAdapter.class, "Inserting ad into index " + finalIndex + " (base = " + index + ")");

            // Stops once the target reaches the end of the list, so an ad is never appended last;
            // a list of 2 entries gets no ad.
            if (finalIndex >= feedEntries.size()) {
                Logger.i(
                    FeedAdapter.class,
                    "Current index: " + index + ", final index: " + finalIndex + ", entries count: " + feedEntries.size() + ". Breaking."
                );
                break;
            }

            feedEntries.add(index + currentIndexShift, new FeedAd(getNextAd()));
            ++currentIndexShift;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the item's own type to a view type; onBindViewHolder depends on this mapping for
        // its casts.
        switch (feedEntries.get(position).getItemType()) {
            case ENTRY:
                return TYPE_FEED_ENTRY;

            case AD: return TYPE_AD;

            default:
                throw new IllegalArgumentException("Unknown feed item type: " + feedEntries.get(position).getItemType().name());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TYPE_FEED_ENTRY:
                ViewItemFeedEntryBinding feedEntryBinding = ViewItemFeedEntryBinding.inflate(inflater, parent, false);
                holder = new FeedEntryViewHolder(feedEntryBinding.getRoot());
                break;

            case TYPE_AD:
                ViewItemFeedAdBinding adBinding = ViewItemFeedAdBinding.inflate(inflater, parent, false);
                holder = new FeedAdViewHolder(adBinding.getRoot());
                break;

            default:
                throw new IllegalArgumentException("Unknown viewType: " + viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts rely on getItemViewType having paired entries with FeedEntryViewHolder and ads
        // with FeedAdViewHolder.
        switch (holder.getItemViewType()) {
            case TYPE_FEED_ENTRY:
                ((FeedEntryViewHolder) holder).binding.setEntry((FeedEntry) feedEntries.get(position));
                break;

            case TYPE_AD:
                FeedAd feedAd = (FeedAd) feedEntries.get(position);
                ((FeedAdViewHolder) holder).binding.setAd(feedAd);
                // Called every time an ad row is bound, which includes rebinding when it scrolls
                // back into view.
                feedAd.getAd().onBind();
                break;

            default:
                throw new IllegalArgumentException("Unknown viewType: " + holder.getItemViewType());
        }
    }

    @Override
    public int getItemCount() {
        return feedEntries.size();
    }

    class FeedEntryViewHolder extends RecyclerView.ViewHolder {

        private final ViewItemFeedEntryBinding binding;

        public FeedEntryViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.setHandlers(new OnFeedEntryClickHandler() {
                @Override
                public void onFeedEntryClick(View view) {
                    if (onFeedEntryClickListener != null) {
                        // Reads the entry from the binding at click time, so a recycled holder
                        // reports its current row; a null listener ignores clicks.
                        onFeedEntryClickListener.onFeedEntryClick(binding.getEntry());
                    }
                }
            });
        }
    }

    class FeedAdViewHolder extends RecyclerView.ViewHolder {

        private final ViewItemFeedAdBinding binding;

        public FeedAdViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.setHandlers(new OnFeedEntryClickHandler() {
                @Override
                public void onFeedEntryClick(View view) {
                    // Ad clicks skip the fragment listener and go straight to the ad's own onClick
                    // with the view's context.
                    binding.getAd().getAd().onClick(view.getContext());
                }
            });
        }
    }

    @BindingAdapter("app:feed_image")
    public static void loadPreview(final ImageView view, String previewUrl) {
        // Resized to the square feed_image_size and centre-cropped before the circle transform, so
        // each preview becomes a circle of the same diameter.
        int size = view.getResources().getDimensionPixelSize(R.dimen.feed_image_size);
        Picasso.with(view.getContext())
            .load(Constants.getMediaImageUrl(previewUrl))
            .resize(size, size)
            .centerCrop()
            .transform(new CircleTransform()).into(view);
    }

    @BindingAdapter("app:ad_icon")
    public static void loadAdIcon(ImageView imageView, String imageUrl) {
        Picasso.with(imageView.getContext())
            .load(ApiConstants.getImageUrl(imageUrl))
            .transform(new CircleTransform()).into(imageView);
    }

    @BindingAdapter("app:ad_image")
    public static void loadAdImage(final ImageView imageView, Ad ad) {
        // Sets the ad's own image height before loading, so the placeholder takes up the final
        // space. After a successful load the height returns to wrap_content; on error the preset
        // height stays.
        imageView.getLayoutParams().height = ad.getImageHeight();
        imageView.requestLayout();
        Picasso.with(imageView.getContext())
            .load(ApiConstants.getImageUrl(ad.getImageUrl()))
            .placeholder(R.drawable.placeholder)
            .into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    imageView.requestLayout();
                }

                @Override
                public void onError() {
                    // Ignored
                }
            });
    }

    public interface OnFeedEntryClickHandler {
        void onFeedEntryClick(View view);
    }
}
