/*
 * Tests of the feed tab of MainActivity: paging on scroll, pull-to-refresh, the error view with
 * retry, and ad impressions and taps. Rows are read back through two helpers. adPositions scans
 * view types for ads, and entry binds a fresh row to recover a position's FeedEntry. tapFirstEntry
 * is public so other screens' tests can start from a real feed tap. The failure test points the
 * app at a stopped server through the "dota.api.url" system property and restarts the shared
 * servers afterwards, so later tests find them running.
 */
package com.fg.dota.ui.fragment.feed;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.R;
import com.fg.dota.TestServers;
import com.fg.dota.api.model.feed.FeedEntry;
import com.fg.dota.databinding.ViewItemFeedAdBinding;
import com.fg.dota.databinding.ViewItemFeedEntryBinding;
import com.fg.dota.server.StubServers;
import com.fg.dota.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pro.talriro.adnet.api.response.model.Ad;

import static com.fg.dota.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed tab of the main screen. The English feed has 13 entries: page 0 holds 10, page 1
 * holds 3, and each page gets an ad before its item 2.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void pagesOfTheMediaLanguageLoadOnScrollAndReloadOnPull() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView feedRv = activity.findViewById(R.id.feed_rv);
        // Page 0 loaded: 10 entries plus the ad before item 2 makes 11 rows.
        waitFor(() -> adPositions(feedRv).equals(Arrays.asList(2)) && feedRv.getAdapter().getItemCount() == 11);

        feedRv.scrollToPosition(10);
        // Page 1 starts at row 11. Its items 0–1 fill rows 11–12, its ad takes row 13 and its item
        // 2 takes row 14, for 15 rows.
        waitFor(() -> adPositions(feedRv).equals(Arrays.asList(2, 13)) && feedRv.getAdapter().getItemCount() == 15);
        for (int i = 0; i < 15; i++) {
            if (i != 2 && i != 13) {
                long pk = entry(feedRv, i).getPk();
                // The English entries have pks up to 8 and 101–105, thirteen in all, so any other
                // pk would be an entry from another language.
                assertTrue("English entry " + pk, pk <= 8 || pk > 100 && pk <= 105);
            }
        }

        feedRv.scrollToPosition(0);
        waitFor(() -> feedRv.findViewHolderForAdapterPosition(0) != null);
        SwipeRefreshLayout swipeRefreshLayout = activity.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection; this depends on that field name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
        // A refresh replaces the list with page 0 alone, which brings the count back to 11 rows.
        waitFor(() -> feedRv.getAdapter().getItemCount() == 11 && !swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void aFailedPageShowsTheErrorViewAndRetryLoadsIt() throws Exception {
        StubServers down = StubServers.start();
        // Stopping the server at once leaves its URL with nothing listening, so the app's first
        // feed request fails.
        down.stop();
        // The property must be set before the activity is created for its requests to use this
        // URL.
        System.setProperty("dota.api.url", down.apiUrl());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final ViewGroup errorView = activity.findViewById(R.id.error_view);
        final RecyclerView feedRv = activity.findViewById(R.id.feed_rv);
        waitFor(() -> errorView.getVisibility() == View.VISIBLE);

        StubServers up = StubServers.start();
        try {
            // The retry control is the error view's second child.
            errorView.getChildAt(1).performClick();
            waitFor(() -> feedRv.getVisibility() == View.VISIBLE && feedRv.getAdapter().getItemCount() >= 10);
            assertEquals(View.GONE, errorView.getVisibility());
        } finally {
            up.stop();
            // Runs in finally so the shared servers are back even if the assertions fail.
            TestServers.start();
        }
    }

    @Test
    public void aShownAdSendsItsImpressionAndATapOpensItsUrl() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView feedRv = activity.findViewById(R.id.feed_rv);
        // A view holder must exist at row 2 before its binding can be read.
        waitFor(() -> adPositions(feedRv).contains(2) && feedRv.findViewHolderForAdapterPosition(2) != null);
        final ViewItemFeedAdBinding binding = DataBindingUtil.bind(feedRv.findViewHolderForAdapterPosition(2).itemView);
        final Ad ad = binding.getAd().getAd();

        // The impression's pk comes from the backend; the image from the ad's own URL.
        waitFor(() -> ad.getImpressionPk() != 0);
        // Images arrive in batches that Picasso posts with a delay: let the clock run.
        waitFor(() -> {
            // Each poll moves the main looper's clock forward 100 ms so that delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The test takes a WRAP_CONTENT height on the image view as its sign that the image
            // has been applied.
            return binding.imageIv.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        });

        binding.getRoot().performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Tapping the ad row is expected to fire a view intent for exactly the ad's URL.
        assertEquals(Uri.parse(ad.getUrl()), opened.getData());
    }

    /**
     * Opens the main screen and taps the first feed entry of the type; returns the intent started.
     */
    public static Intent tapFirstEntry(FeedEntry.EntryType type) throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView feedRv = activity.findViewById(R.id.feed_rv);
        waitFor(() -> feedRv.getAdapter().getItemCount() >= 10);
        int position = 0;
        // Skips ad rows and entries of other types, so the loaded feed must contain an entry of
        // the requested type; otherwise the loop runs past the end of the adapter.
        while (feedRv.getAdapter().getItemViewType(position) != 0 || entry(feedRv, position).getEntryType() != type) {
            position++;
        }
        final int found = position;
        // Scrolling makes the row get laid out, so that a view holder exists to click.
        feedRv.scrollToPosition(found);
        waitFor(() -> feedRv.findViewHolderForAdapterPosition(found) != null);
        feedRv.findViewHolderForAdapterPosition(found).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The entry at the position, bound to a new row as the adapter binds its rows.
     */
    private static FeedEntry entry(RecyclerView feedRv, int position) {
        RecyclerView.Adapter adapter = feedRv.getAdapter();
        // The row is created as view type 0, so this helper is valid only for entry rows; that is
        // why callers skip type 1.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(feedRv, 0);
        adapter.bindViewHolder(holder, position);
        return ((ViewItemFeedEntryBinding) DataBindingUtil.bind(holder.itemView)).getEntry();
    }

    private static List<Integer> adPositions(RecyclerView feedRv) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < feedRv.getAdapter().getItemCount(); i++) {
            if (feedRv.getAdapter().getItemViewType(i) == 1) {
                positions.add(i);
            }
        }
        return positions;
    }
}
