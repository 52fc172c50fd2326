/*
 * Sets the streams language to English, opens the streams tab and waits for its three rows. It
 * then taps the first row and builds the stream screen from the captured intent, since Robolectric
 * does not launch it. The checks are the row width, the stream screen's toolbar title and the URL
 * loaded in its WebView.
 */
package com.fg.dota.ui.fragment.twitch;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fg.dota.R;
import com.fg.dota.TestServers;
import com.fg.dota.api.Constants;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.activity.MainActivity;
import com.fg.dota.ui.activity.twitch.TwitchStreamActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.fg.dota.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The streams tab: the stand-in has three English streams, the most watched dota_league_en.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitchFragmentTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void streamsOfTheChosenLanguageOpenTheirChannelPage() throws Exception {
        // Set before the activity is created so that its stream request uses English.
        Preferences.getInstance().setLanguage("english");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.action_streams).performClick();
        // The list exists only once the tab's fragment view has been created.
        waitFor(() -> activity.findViewById(R.id.streams_rv) != null);
        final RecyclerView streamsRv = activity.findViewById(R.id.streams_rv);
        waitFor(() -> streamsRv.getAdapter().getItemCount() == 3 && streamsRv.getChildCount() > 0);
        // Rows fill the list's full width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, streamsRv.getChildAt(0).getLayoutParams().width);

        streamsRv.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        TwitchStreamActivity streamActivity = Robolectric.buildActivity(TwitchStreamActivity.class, intent).setup().get();
        // The first row must be the channel named here, so the list is expected to put it first.
        assertEquals("dota_league_en", ((Toolbar) streamActivity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(Constants.getTwitchStreamUrl("dota_league_en"),
                shadowOf((WebView) streamActivity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
