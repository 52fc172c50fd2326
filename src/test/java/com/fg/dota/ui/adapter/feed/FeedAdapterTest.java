/*
 * Tests of the feed adapter's ad placement. They feed it blank entries and ads built from a JSON
 * resource, then scan every position for view type 1 to find where ads landed. The rule they pin
 * down is that each added page gets an ad before its item 2 and then one before every tenth item
 * of that page, and that ads arriving after a page was shown are inserted only once.
 */
package com.fg.dota.ui.adapter.feed;

import com.fg.dota.api.model.feed.FeedEntry;
import com.fg.dota.model.feed.FeedItem;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import pro.talriro.adnet.api.response.model.Ad;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeedAdapterTest {

    @Test
    public void adsGoBeforeTwoThenEveryTenthOfEachPage() throws Exception {
        // The adapter is built with a null argument, and the tests only read positions and view
        // types.
        FeedAdapter adapter = new FeedAdapter(null);
        adapter.setAds(ads(3));
        adapter.replaceFeedEntries(entries(25));
        // Trace for 25 entries: entries 0–1, ad at 2, entries 2–9 at 3–10, ad at 11, entries 10–19
        // at 12–21, ad at 22, and the last five entries, for 28 items.
        assertEquals(Arrays.asList(2, 11, 22), adPositions(adapter));

        // A page of 2 has no room before its item 2; a page of 10 gets one ad, the next in turn.
        adapter.addFeedEntries(entries(2));
        adapter.addFeedEntries(entries(10));
        // The 2-entry page fills positions 28–29, and the 10-entry page puts two entries at 30–31
        // and then its ad at 32.
        assertEquals(Arrays.asList(2, 11, 22, 32), adPositions(adapter));
        // 25 + 2 + 10 = 37 entries plus 4 ads gives 41.
        assertEquals(41, adapter.getItemCount());
    }

    @Test
    public void adsArrivingAfterTheFirstPageAreInsertedIntoItOnce() throws Exception {
        FeedAdapter adapter = new FeedAdapter(null);
        adapter.replaceFeedEntries(entries(12));
        adapter.setAds(ads(2));
        adapter.setAds(ads(2));
        // With 12 entries, the slots are before items 2 and 10. Calling setAds a second time with
        // the same ads must not add rows, so there are still only two ads.
        assertEquals(Arrays.asList(2, 11), adPositions(adapter));
    }

    private static List<Integer> adPositions(FeedAdapter adapter) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 1 marks an ad row; entry rows use 0.
            if (adapter.getItemViewType(i) == 1) {
                positions.add(i);
            }
        }
        return positions;
    }

    private static List<FeedItem> entries(int count) {
        List<FeedItem> entries = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            entries.add(new FeedEntry());
        }
        return entries;
    }

    /**
     * The first ads of the ad backend stand-in's data.
     */
    private static List<Ad> ads(int count) throws Exception {
        // The "\\A" delimiter matches only the start of input, so next() returns the whole
        // resource as one string.
        JSONArray data = new JSONArray(new Scanner(FeedAdapterTest.class.getResourceAsStream(
                "/com/fg/dota/server/ads.json"), "UTF-8").useDelimiter("\\A").next());
        List<Ad> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new Ad(data.getJSONObject(i), i + 1));
        }
        return ads;
    }
}
