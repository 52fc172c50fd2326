/*
 * Walks the items tab in one test: a two-column grid, text search, tapping a result, and two voice
 * searches with a fake recognizer registered. One ShadowActivity is shared throughout, and each
 * getNextStartedActivity call consumes an intent, so every check must read the intent from the
 * step just before it. Item screens are recognised by the ItemActivity intent and its "key_name"
 * extra.
 */
package com.fg.dota.ui.fragment.item;

import static com.fg.dota.TestServers.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.fg.dota.R;
import com.fg.dota.TestServers;
import com.fg.dota.ui.activity.MainActivity;
import com.fg.dota.ui.activity.item.ItemActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ItemsFragmentTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void gridTextSearchAndVoiceSearchOpenTheItem() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_items);
        // Drains the main looper so the tab switch and title change have run.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView itemsRv = activity.findViewById(R.id.items_rv);
        TestServers.waitFor(() -> itemsRv.getAdapter() != null && itemsRv.getChildCount() > 0);
        assertEquals(2, ((GridLayoutManager) itemsRv.getLayoutManager()).getSpanCount());
        assertEquals("Items", activity.getTitle().toString());

        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The search view is expanded before the query is set so that the query is applied to an
        // active search.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("treads", false);
        // Idling lets the filter and the relayout finish before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, itemsRv.getAdapter().getItemCount());
        // A row's texts are the item name and then its cost.
        assertEquals("[Power Treads, 1450]", texts(itemsRv.getChildAt(0)).toString());
        itemsRv.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertOpens(shadow.getNextStartedActivity(), "power_treads");

        // Voice search: the first spoken variant that names an item opens it, the item of that very
        // name before one whose name contains it.
        Intent recognize = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "speech";
        recognizer.activityInfo.name = "speech.Recognizer";
        // Gives the recognize-speech intent an activity to resolve to, so the voice menu item can
        // start it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(recognize, recognizer);
        shadow.clickMenuItem(R.id.voice_search);
        Intent asked = shadow.getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // "nothing" names no item, so the second variant decides which item opens.
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("nothing", "Black King Bar"))));
        assertOpens(shadow.getNextStartedActivity(), "black_king_bar");
        shadow.clickMenuItem(R.id.voice_search);
        // The request intent is consumed and answered in one step here, so the next started intent
        // is the item screen.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Yasha"))));
        assertOpens(shadow.getNextStartedActivity(), "yasha");
    }

    private static void assertOpens(Intent intent, String keyName) {
        assertEquals(ItemActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(keyName, intent.getStringExtra("key_name"));
    }
}
