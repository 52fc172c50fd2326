/*
 * Tests the heroes tab of the main screen against the test servers. Before each test the tab is
 * opened, and the setup waits until the list has rows with text; the tests then cover the list and
 * tapping a hero, the search filter with its empty state, and voice search through a fake speech
 * recognizer. Hero screens are recognised by the HeroActivity intent and its "hero_key_name"
 * extra, and every check consumes the next started intent.
 */
package com.fg.dota.ui.fragment.hero;

import static com.fg.dota.TestServers.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fg.dota.R;
import com.fg.dota.TestServers;
import com.fg.dota.ui.activity.MainActivity;
import com.fg.dota.ui.activity.hero.HeroActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The Heroes tab of MainActivity against the replacement content API.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroesFragmentTest {

    /**
     * Reassigned for each test by the setup method below.
     */
    private MainActivity activity;
    private RecyclerView heroesRv;

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void openHeroesTab() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_heroes);
        TestServers.waitFor(() -> {
            // The lookup happens inside the poll because the fragment's view may not exist until
            // the tab switch has run.
            heroesRv = (RecyclerView) activity.findViewById(R.id.heroes_rv);
            return heroesRv != null && heroesRv.getChildCount() > 0 && !texts(heroesRv).isEmpty();
        });
    }

    @Test
    public void listsHeroesWithNamesAndRolesAndOpensTheTappedOne() {
        assertEquals(5, heroesRv.getAdapter().getItemCount());
        // A row shows the hero name, then its roles joined by ", ".
        assertEquals(Arrays.asList("Axe", "Initiator, Durable, Disabler, Jungler"), texts(heroesRv.getChildAt(0)));

        heroesRv.getChildAt(0).performClick();

        assertOpened("axe");
    }

    @Test
    public void filterIsTrimmedLowerCasedAndTransliteratedAndShowsTheEmptyState() throws Exception {
        final SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();

        // Leading and trailing spaces and an upper-case Cyrillic spelling must still leave exactly
        // the Lion row.
        searchView.setQuery("  ЛИОН ", false);
        TestServers.waitFor(() -> texts(heroesRv).equals(Arrays.asList("Lion", "Lane_support, Disabler, Nuker, Initiator")));
        assertEquals(1, heroesRv.getAdapter().getItemCount());

        searchView.setQuery("zzz", false);
        // Checked without waiting, so filtering must take effect within the setQuery call.
        assertEquals(0, heroesRv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_tv).getVisibility());
        assertEquals(View.GONE, heroesRv.getVisibility());

        // An empty query brings back all five heroes and the list.
        searchView.setQuery("", false);
        assertEquals(5, heroesRv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, heroesRv.getVisibility());
    }

    @Test
    public void voiceSearchOpensTheFirstMatchingHeroElseShowsTheSnackbar() throws Exception {
        final ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "speech.recognizer";
        recognizer.activityInfo.name = "speech.recognizer.Recognizer";
        // Registers an activity for the recognize-speech intent; without one the package manager
        // resolves nothing for it.
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);

        // Phrases are tried in order: the first names no hero, and the second matches Sniper, so
        // the third is never used.
        speak("кто", "Снипер", "Лион");
        assertOpened("sniper");

        // If no phrase matches, nothing opens; instead the failure message appears somewhere in
        // the window, so the whole decor view's text is searched.
        speak("кто");
        TestServers.waitFor(() -> texts(activity.getWindow().getDecorView())
                .contains(activity.getString(R.string.error_speech_recognition_failed)));
    }

    private void speak(String... phrases) {
        // clickMenuItem returns true only if the item was found and handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.voice_search));
        final Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        // Sends the phrases back as the recognizer's result for the exact request the screen made.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrases))));
    }

    private void assertOpened(String heroKeyName) {
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HeroActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(heroKeyName, started.getStringExtra("hero_key_name"));
    }
}
