/*
 * Robolectric tests for the build screen, reached four ways: tapping the first build on the hero
 * screen, following links, restoring from saved state, and loading a build the server lacks. The
 * local open only runs setup(), so each test polls for its own sign of a finished load. find walks
 * the view tree to collect ItemBuildView instances, whose titles and item tables are then checked.
 */
package com.fg.dota.ui.activity.hero;

import static com.fg.dota.TestServers.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.fg.dota.R;
import com.fg.dota.TestServers;
import com.fg.dota.ui.view.ItemBuildView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import tr.xip.errorview.ErrorView;

/**
 * The build screen against the replacement content API.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroBuildActivityTest {

    /**
     * Starts the servers once per class, before the first activity is built.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Unlike HeroActivityTest.open, this returns without waiting for data.
     */
    private static HeroBuildActivity open(Intent intent) {
        return Robolectric.buildActivity(HeroBuildActivity.class, intent).setup().get();
    }

    @Test
    public void theBuildsTabOpensTheBuildWithItsAbilitiesItemsAndShare() throws Exception {
        // HeroActivityTest.open returns only after the builds list has rows, so getChildAt(0) is
        // not null here.
        final HeroActivity heroActivity = HeroActivityTest.open(
                HeroActivity.createIntent(RuntimeEnvironment.getApplication(), "axe"));
        ((RecyclerView) heroActivity.findViewById(R.id.builds_rv)).getChildAt(0).performClick();
        // Robolectric only records the intent the row tap started, so a controller is built from
        // it to run the build screen.
        final HeroBuildActivity activity = open(shadowOf(heroActivity).getNextStartedActivity());

        TestServers.waitFor(() -> activity.findViewById(R.id.abilities_rv) != null
                && !texts(activity.findViewById(R.id.abilities_rv)).isEmpty());
        final RecyclerView abilitiesRv = (RecyclerView) activity.findViewById(R.id.abilities_rv);
        assertEquals("Blink initiator", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Ten ability entries. The first row shows the level "1" and then the ability name.
        assertEquals(10, abilitiesRv.getAdapter().getItemCount());
        assertEquals(List.of("1", "Counter Helix"), texts(abilitiesRv.getChildAt(0)));

        final List<ItemBuildView> itemBuildViews = new ArrayList<>();
        // The item build views sit inside the pager's pages at unknown depth, hence the recursive
        // search.
        find(activity.findViewById(R.id.view_pager), itemBuildViews);
        assertEquals(2, itemBuildViews.size());
        assertEquals("Starting items", texts(itemBuildViews.get(0)).get(0));
        // Four items: a row of three and a row of one.
        final TableLayout itemsTl = (TableLayout) itemBuildViews.get(0).findViewById(R.id.items_tl);
        assertEquals(2, itemsTl.getChildCount());
        assertEquals(1, ((ViewGroup) itemsTl.getChildAt(1)).getChildCount());

        // The shared text is the build title, then the build URL.
        activity.findViewById(R.id.share_fab).performClick();
        final Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Blink initiator https://dota.example/builds/1/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aLinkOpensTheBuildNamedByItsLastSegment() throws Exception {
        // The link uses http, not https, and must still resolve to HeroBuildActivity. The trailing
        // "4" is the build id.
        final Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://dota.example/builds/4/"));
        assertEquals(HeroBuildActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(link, 0).get(0).activityInfo.name);

        final HeroBuildActivity activity = open(link);

        final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        TestServers.waitFor(() -> "Battle Fury farmer".equals(toolbar.getTitle()));

        // A link without a build id closes the screen.
        assertTrue(open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://dota.example/builds/"))).isFinishing());
    }

    @Test
    public void theScreenComesBackFromItsParceledState() throws Exception {
        final Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dota.example/builds/1/"));
        final ActivityController<HeroBuildActivity> first = Robolectric.buildActivity(HeroBuildActivity.class, link).setup();
        // Waits for the pager to show text, so the saved state is taken from a loaded build.
        TestServers.waitFor(() -> !texts(first.get().findViewById(R.id.view_pager)).isEmpty());

        final HeroBuildActivity activity = Robolectric.buildActivity(HeroBuildActivity.class, link)
                .setup(TestServers.parceledState(first)).get();

        TestServers.waitFor(() -> !texts(activity.findViewById(R.id.view_pager)).isEmpty());
        final RecyclerView abilitiesRv = (RecyclerView) activity.findViewById(R.id.abilities_rv);
        assertEquals(List.of("1", "Counter Helix"), texts(abilitiesRv.getChildAt(0)));
        final List<ItemBuildView> itemBuildViews = new ArrayList<>();
        find(activity.findViewById(R.id.view_pager), itemBuildViews);
        assertEquals("Starting items", texts(itemBuildViews.get(0)).get(0));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        // There is no build 999, so the server answers 404.
        final HeroBuildActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://dota.example/builds/999/")));
        final ErrorView errorView = (ErrorView) activity.findViewById(R.id.error_view);
        final View progressBar = activity.findViewById(R.id.progress_bar);

        // On failure the error view replaces the progress bar and the pager. Its first text gives
        // the HTTP status.
        TestServers.waitFor(() -> errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progressBar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_pager).getVisibility());
        assertEquals("Server error: HTTP 404", texts(errorView).get(0));

        // The error view's second child is the retry control. The tap shows the progress bar and
        // hides the error view at once, and the repeated 404 brings the error view back.
        errorView.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(View.GONE, errorView.getVisibility());
        TestServers.waitFor(() -> errorView.getVisibility() == View.VISIBLE);
    }

    /**
     * Depth-first search that stops at an ItemBuildView, so build views nested inside one are not
     * collected. Views that are neither are skipped.
     */
    private static void find(View view, List<ItemBuildView> found) {
        if (view instanceof ItemBuildView) {
            found.add((ItemBuildView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
