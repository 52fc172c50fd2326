/*
 * Robolectric tests that open the hero screen against the test servers and check what it shows
 * once loading ends. The screen is checked through its tabs, summary texts, ability and build list
 * counts, hero image, last logged analytics event, app-index action and share text. Each test gets
 * its activity from open, which drives the lifecycle with setup() and then polls until the builds
 * list has text. The tests cover a created intent, a view link, a Turkish locale and a restore
 * from saved state. HeroBuildActivityTest reuses the package-visible open to reach the build
 * screen.
 */
package com.fg.dota.ui.activity.hero;

import static com.fg.dota.TestServers.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.fg.dota.R;
import com.fg.dota.TestServers;
import com.google.android.gms.appindexing.AppIndex;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The hero screen against the replacement content API.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroActivityTest {

    /**
     * Runs once per class, before any activity is built, so the screen's first request in setup()
     * finds the servers up.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Starts the screen and waits until the hero's tabs are filled.
     */
    static HeroActivity open(Intent intent) throws Exception {
        // setup() takes the new activity through create, start and resume before the wait begins.
        return open(Robolectric.buildActivity(HeroActivity.class, intent).setup());
    }

    /**
     * Builds only gets rows once its data has arrived, so rows with text there mark a finished
     * load. Each callback in the check guards against the view or its rows not existing yet.
     */
    private static HeroActivity open(ActivityController<HeroActivity> controller) throws Exception {
        final HeroActivity activity = controller.get();
        TestServers.waitFor(() -> {
            final RecyclerView buildsRv = (RecyclerView) activity.findViewById(R.id.builds_rv);
            return buildsRv != null && buildsRv.getChildCount() > 0 && !texts(buildsRv).isEmpty();
        });
        return activity;
    }

    @Test
    public void showsTheHeroInTabsWithItsImageSharesAndLogsTheView() throws Exception {
        // Opens the hero by key, here "axe".
        final HeroActivity activity = open(HeroActivity.createIntent(RuntimeEnvironment.getApplication(), "axe"));

        final TabLayout tabLayout = (TabLayout) activity.findViewById(R.id.tab_layout);
        // Three tabs, and the third, at index 2, must be titled Builds.
        assertEquals(3, tabLayout.getTabCount());
        assertEquals("Builds", tabLayout.getTabAt(2).getText());
        // texts gathers the strings shown under the pager. containsAll ignores order and extra
        // text, and the list is the failure message, so a failing run shows what was found.
        final List<String> summary = texts(activity.findViewById(R.id.view_pager));
        assertTrue(summary.toString(), summary.containsAll(List.of("Melee", "Initiator, Durable, Disabler, Jungler",
                "52 - 56", "290", "1.8", "25 +3.4", "20 +2.2", "18 +1.6")));
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.abilities_rv)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.builds_rv)).getAdapter().getItemCount());
        // The image arrives after the data, so it is polled for, not asserted at once.
        TestServers.waitFor(() -> ((ImageView) activity.findViewById(R.id.image_iv)).getDrawable() != null);

        // Only the last logged event is compared, so events from earlier tests do not matter.
        final List<AnswersEvent> events = Answers.getInstance().getLoggedEvents();
        assertEquals("contentView {contentId=axe, contentName=Axe, contentType=hero}",
                events.get(events.size() - 1).toString());
        assertTrue(AppIndex.AppIndexApi.getStartedActions().toString().contains("https://dota.example/heroes/axe/"));

        // The share tap starts a chooser, and the send intent it wraps sits in EXTRA_INTENT. Its
        // text is the hero name, then the hero URL.
        activity.findViewById(R.id.share_fab).performClick();
        final Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Axe https://dota.example/heroes/axe/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aLinkOpensTheHeroNamedByItsLastSegment() throws Exception {
        // The last path segment, "lion", names the hero. The manifest must route this link to
        // HeroActivity, which the package-manager query checks first.
        final Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dota.example/heroes/lion/"));
        assertEquals(HeroActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(link, 0).get(0).activityInfo.name);

        final HeroActivity activity = open(link);

        final List<String> summary = texts(activity.findViewById(R.id.view_pager));
        assertTrue(summary.toString(), summary.containsAll(List.of("Ranged", "Lane_support, Disabler, Nuker, Initiator",
                "47 - 53", "18 +3.5")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_pager).getVisibility());
    }

    /**
     * The "tr" qualifier runs the screen with a Turkish locale, and the role and ability labels
     * must still come out as these exact strings.
     */
    @Test
    @Config(qualifiers = "tr")
    public void aTurkishDeviceShowsTheRolesAndAbilities() throws Exception {
        final HeroActivity activity = open(HeroActivity.createIntent(RuntimeEnvironment.getApplication(), "axe"));
        ((RecyclerView) activity.findViewById(R.id.abilities_rv)).scrollToPosition(1);
        // Idling the main looper lets the scroll run and binds the second ability row before the
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle();

        final List<String> texts = texts(activity.findViewById(R.id.view_pager));
        assertTrue(texts.toString(), texts.containsAll(List.of("Initiator, Durable, Disabler, Jungler",
                "Affects: Enemies", "Damage type: Magical")));
    }

    @Test
    public void theScreenComesBackFromItsParceledState() throws Exception {
        final Intent intent = HeroActivity.createIntent(RuntimeEnvironment.getApplication(), "axe");
        final ActivityController<HeroActivity> first = Robolectric.buildActivity(HeroActivity.class, intent).setup();
        // The first screen must finish loading before its state is taken, so the saved state holds
        // a loaded hero.
        open(first);

        final Bundle state = TestServers.parceledState(first);
        // setup(state) hands the saved bundle to the new activity, and open then waits for it to
        // fill its tabs again.
        final HeroActivity activity = open(Robolectric.buildActivity(HeroActivity.class, intent).setup(state));

        final List<String> summary = texts(activity.findViewById(R.id.view_pager));
        assertTrue(summary.toString(), summary.containsAll(List.of("Initiator, Durable, Disabler, Jungler",
                "52 - 56", "25 +3.4")));
    }
}
