/*
 * Shows a paged feed. Creating the view loads page 0, and scrolling to within five items of the
 * end asks for the next page. Pull-to-refresh and the error view's retry both reload from page 0.
 * isReloading decides whether the adapter's items are replaced or appended. While the fragment is
 * started, it listens for the ad library's initialisation, then requests native ads and hands them
 * to the adapter. The state methods are overridden so the refresh spinner follows loading.
 */
package com.fg.dota.ui.fragment.feed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.R;
import com.fg.dota.api.model.feed.FeedEntry;
import com.fg.dota.model.feed.FeedItem;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.adapter.feed.FeedAdapter;
import com.fg.dota.ui.fragment.BaseApiFragment;
import com.fg.dota.util.Logger;

import java.util.ArrayList;
import java.util.List;

import pro.talriro.adnet.AdNet;
import pro.talriro.adnet.api.response.model.Ad;
import pro.talriro.adnet.listener.AdNetListener;
import pro.talriro.adnet.listener.AdsListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedFragment extends BaseApiFragment {

  public static FeedFragment newInstance() {
    return new FeedFragment();
  }

  private FeedAdapter feedAdapter;
  private OnFeedEntryClickListener onFeedEntryClickListener;
  private SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The number of the next page to request. It is reset to 0 on reload and goes up by one after
   * each successful response.
   */
  private int currentPageNumber = 0;
  /**
   * Starts true so scroll events before the first response cannot start a second request.
   */
  private boolean isLoading = true;
  /**
   * Stays true until the first successful response after a reload, so that response replaces the
   * list instead of extending it.
   */
  private boolean isReloading = true;

  private final AdNetListener adNetListener = new AdNetListener() {
    @Override
    public void onInitialized() {
      Logger.i(FeedFragment.class, "AdNet Initialized!");

      AdNet.getInstance().requestAds(Ad.AdType.NATIVE, adsListener);
    }

    @Override
    public void onInitializationFailed(String reason) {
      Logger.i(FeedFragment.class, "AdNet Initialization failed: " + reason);
    }
  };

  private final AdsListener adsListener = new AdsListener() {
    @Override
    public void onAdsReady(List<Ad> ads) {
      Logger.i(FeedFragment.class, "Got ads: " + ads.size());

      feedAdapter.setAds(ads);
    }

    @Override
    public void onAdsFailed(String message) {
      Logger.i(FeedFragment.class, "Failed to get ads: " + message);
    }
  };

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_feed, container, false);
    RecyclerView feedRv = (RecyclerView) view.findViewById(R.id.feed_rv);
    setupBaseViews(view, feedRv);

    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    feedRv.setLayoutManager(linearLayoutManager);

    // onAttach runs before onCreateView, so the host's click listener is already set when the
    // adapter is created.
    feedAdapter = new FeedAdapter(onFeedEntryClickListener);
    feedRv.setAdapter(feedAdapter);

    feedRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = linearLayoutManager.getChildCount();
        int totalItemCount = linearLayoutManager.getItemCount();
        int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

        // For example, with 10 rows visible, the first visible at position 40 and 55 items in all,
        // 50 >= 50 triggers the next page.
        if ((visibleItemCount + pastVisibleItems) >= totalItemCount - 5) {
          if (!isLoading) {
            loadNextPage();
          }
        }
      }
    });

    swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        reloadFeed();
      }
    });

    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The first load happens here, after setupBaseViews and the refresh layout are ready, because
    // the state methods use them.
    reloadFeed();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement OnFeedEntryClickListener, or this cast throws.
    onFeedEntryClickListener = (OnFeedEntryClickListener) context;
    ((AppCompatActivity) context).setTitle(R.string.title_screen_feed);
  }

  @Override
  public void onStart() {
    super.onStart();
    AdNet.getInstance().addListener(adNetListener);
  }

  @Override
  public void onStop() {
    AdNet.getInstance().removeListener(adNetListener);
    super.onStop();
  }

  @Override
  public void onDetach() {
    onFeedEntryClickListener = null;
    super.onDetach();
  }

  private void reloadFeed() {
    isReloading = true;
    currentPageNumber = 0;
    loadNextPage();
  }

  private void loadNextPage() {
    isLoading = true;
    onLoading();
    // The request uses the media language from preferences and the current page number.
    api.getFeed(Preferences.getInstance().getMediaLanguage(), currentPageNumber)
        .enqueue(new Callback<List<FeedEntry>>() {
      @Override
      public void onResponse(Call<List<FeedEntry>> call, Response<List<FeedEntry>> response) {
        if (response.isSuccessful()) {
          ++currentPageNumber;

          List<FeedEntry> feedEntries = response.body();
          List<FeedItem> feedItems = new ArrayList<FeedItem>();
          // Copies the entries into a list of FeedItem, the type the adapter's methods take.
          feedItems.addAll(feedEntries);

          if (isReloading) {
            feedAdapter.replaceFeedEntries(feedItems);
          } else {
            feedAdapter.addFeedEntries(feedItems);
          }

          // Both flags are cleared only after the items are in the adapter, so scrolling can then
          // ask for the next page.
          isLoading = false;
          isReloading = false;
          feedAdapter.notifyDataSetChanged();
          onLoaded();
        } else {
          onError(response.code());
        }
      }

      @Override
      public void onFailure(Call<List<FeedEntry>> call, Throwable t) {
        // A network failure shows the error view with code 0 and allows loading to start again on
        // scroll.
        onError();
        isLoading = false;
      }
    });
  }

  /**
   * Each state override keeps the spinner in step: loading shows it, and every other state hides
   * it.
   */
  @Override
  protected void onLoaded() {
    super.onLoaded();
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  protected void onLoading() {
    super.onLoading();
    swipeRefreshLayout.setRefreshing(true);
  }

  @Override
  protected void onEmpty() {
    super.onEmpty();
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  protected void onError(int code) {
    super.onError(code);
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onRetry() {
    reloadFeed();
  }

  /**
   * Implemented by the host activity, which receives the tapped entry.
   */
  public interface OnFeedEntryClickListener {

    void onFeedEntryClick(FeedEntry feedEntry);
  }
}
