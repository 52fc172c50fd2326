/*
 * Walks the app's start and settings screens with Robolectric. The first launch goes from the
 * splash screen to the language list and then to the main screen with the feed, while a later
 * launch skips the list. Each bottom tab swaps in its fragment, and the settings screen changes
 * the language, a notification switch and the sign-in state. The framework does not start screens
 * here: each helper runs the main looper and reads the next started intent, which the test then
 * builds itself. Preferences carry over between the steps of a test, so the order of steps
 * matters.
 */
package com.fg.dota.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.TestServers;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.fragment.GamesFragment;
import com.fg.dota.ui.fragment.feed.FeedFragment;
import com.fg.dota.ui.fragment.hero.HeroesFragment;
import com.fg.dota.ui.fragment.item.ItemsFragment;
import com.fg.dota.ui.fragment.twitch.TwitchFragment;
import com.onesignal.OneSignal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartAndSettingsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Runs posted work first, since a screen may start the next one from a posted task; returns
     * null when nothing was started.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void pickLanguage(Activity languagesActivity, int position) {
        RecyclerView langRv = (RecyclerView) languagesActivity.findViewById(R.id.lang_rv);
        // The looper runs before a row is read, so the list's children have been laid out by the
        // time one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        langRv.getChildAt(position).performClick();
    }

    private static Fragment shownFragment(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void firstLaunchPicksLanguageThenLaterLaunchesGoStraightToTheFeed() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent languages = nextStarted();
        assertEquals(LanguagesActivity.class.getName(), languages.getComponent().getClassName());

        Activity languagesActivity = Robolectric.buildActivity(LanguagesActivity.class, languages).setup().get();
        // Row 1 is Russian here; the choice is saved both in Preferences and as a OneSignal tag.
        pickLanguage(languagesActivity, 1);
        assertEquals("russian", Preferences.getInstance().getLanguage());
        assertEquals("russian", OneSignal.getTags().get("media_lang"));
        assertTrue(languagesActivity.isFinishing());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(shownFragment(mainActivity) instanceof FeedFragment);

        // With a language now saved, the splash screen goes straight to the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsFragment() {
        Preferences.getInstance().setLanguage("english");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = (BottomNavigationView) activity.findViewById(R.id.bottom_navigation);
        // tabs and fragments are parallel arrays, so the tab at index i must show the fragment at
        // index i. The feed comes last, so the test switches away from it and back.
        int[] tabs = {R.id.action_streams, R.id.action_heroes, R.id.action_items, R.id.action_games, R.id.action_feed};
        Class<?>[] fragments = {TwitchFragment.class, HeroesFragment.class, ItemsFragment.class, GamesFragment.class,
                FeedFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            navigation.setSelectedItemId(tabs[i]);
            assertEquals(fragments[i], shownFragment(activity).getClass());
        }

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsChangeTheLanguageTheSwitchesAndTheSignIn() {
        Preferences.getInstance().setLanguage("english");
        Preferences.getInstance().setAuthToken("token");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.findViewById(R.id.language_tv).performClick();
        Activity languagesActivity = Robolectric.buildActivity(LanguagesActivity.class, nextStarted()).setup().get();
        // Row 5 is German. When the list is opened from settings it only finishes, so no further
        // screen is started.
        pickLanguage(languagesActivity, 5);
        assertEquals("german", Preferences.getInstance().getLanguage());
        assertTrue(languagesActivity.isFinishing());
        assertNull(nextStarted());

        // The flag stays false until a switch is touched. One tap on the news switch turns news
        // off, sets the mute_news tag to 1 and sets the flag.
        assertFalse(Preferences.getInstance().wereNotificationSettingsSet());
        settings.findViewById(R.id.news_switch).performClick();
        assertFalse(Preferences.getInstance().getNewsNotificationsEnabled());
        assertEquals("1", OneSignal.getTags().get("mute_news"));
        assertTrue(Preferences.getInstance().wereNotificationSettingsSet());

        TextView authTv = (TextView) settings.findViewById(R.id.auth_tv);
        assertEquals(settings.getString(R.string.title_settings_sign_out), authTv.getText().toString());
        // With a token stored, the button signs out and clears the token; a second tap, now signed
        // out, opens a sign-in dialog.
        authTv.performClick();
        assertNull(Preferences.getInstance().getAuthToken());
        assertEquals(settings.getString(R.string.title_settings_sign_in), authTv.getText().toString());
        authTv.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
