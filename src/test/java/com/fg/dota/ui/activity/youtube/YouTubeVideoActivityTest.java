/*
 * Robolectric tests of the video screen against the servers started once for the class. The main
 * test follows a feed tap into the screen and drives the like button while signed out and then
 * signed in. It checks the button's own count and state right after each click, and it separately
 * polls the backend's like list until that list agrees. The sign-in state lives in the shared
 * Preferences auth token, so the order of the sign-in, the token clearing and the clicks matters.
 * Two smaller tests cover opening the screen from a push intent and resolving the video's web link
 * to this activity.
 */
package com.fg.dota.ui.activity.youtube;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.TestServers;
import com.fg.dota.TestSignIn;
import com.fg.dota.api.ApiFactory;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.feed.FeedEntry;
import com.fg.dota.api.model.users.LikesResponse;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.activity.MainActivity;
import com.fg.dota.ui.activity.users.CommentsActivity;
import com.fg.dota.ui.fragment.feed.FeedFragmentTest;
import com.fg.dota.ui.view.LikeButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.fg.dota.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YouTubeVideoActivityTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void aVideoFromTheFeedPlaysAndIsLikedThenUnliked() throws Exception {
        Intent intent = FeedFragmentTest.tapFirstEntry(FeedEntry.EntryType.YOUTUBE_VIDEO);
        // Falls back to 0 if the tapped entry's intent carries no video id.
        final long pk = intent.getLongExtra("video_id", 0);
        // Someone else likes the video first.
        TestSignIn.signIn();
        ApiFactory.createApi().like("youtube_video", pk).execute();
        // Clearing the token makes the screen open signed out, which the first click below relies
        // on to show the sign-in dialog instead of liking.
        Preferences.getInstance().setAuthToken(null);

        final YouTubeVideoActivity activity = Robolectric.buildActivity(YouTubeVideoActivity.class, intent).setup().get();
        final ViewGroup container = activity.findViewById(R.id.container);
        final LikeButton likeButton = activity.findViewById(R.id.like_btn);
        // Waits until two things are true: the player view, the container's first child, reports
        // "(paused)", and the button shows the single like made before the screen opened.
        waitFor(() -> ((TextView) container.getChildAt(0)).getText().toString().endsWith("(paused)")
                && likeButton.getCount() == 1);

        likeButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Once signed in, the click is expected to check the button and raise the count from 1 to
        // 2 at once, before any server reply, so the backend is polled separately afterwards.
        TestSignIn.signIn();
        likeButton.performClick();
        assertTrue(likeButton.isChecked());
        assertEquals(2, likeButton.getCount());
        waitFor(() -> likes(pk).hasLiked());
        likeButton.performClick();
        assertFalse(likeButton.isChecked());
        assertEquals(1, likeButton.getCount());
        waitFor(() -> !likes(pk).hasLiked());
        // After the unlike, one like remains: the one made before the screen opened.
        assertEquals(1, likes(pk).getLikes().size());

        shadowOf(activity).clickMenuItem(R.id.comments);
        assertEquals(CommentsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromAPushTheUnreadCountersDropAndBackGoesToTheMainScreen() {
        Preferences.getInstance().incUnreadEventsCount();
        Preferences.getInstance().incUnreadYouTubeEventsCount();
        YouTubeVideoActivity activity = Robolectric.buildActivity(YouTubeVideoActivity.class,
                YouTubeVideoActivity.createPushIntent(RuntimeEnvironment.getApplication(), 101)).setup().get();
        // Each counter was raised by one just before the push intent, and creating the screen from
        // it resets both to 0.
        assertEquals(0, Preferences.getInstance().getUnreadEventsCount());
        assertEquals(0, Preferences.getInstance().getUnreadYouTubeEventsCount());

        // A screen opened from a push goes back by starting MainActivity, and this is the intent
        // that back starts.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWebLinkOfAVideoOpensIt() {
        // Resolution goes through the package manager, so this checks the activity's declared
        // intent filter against the URL built for video 102.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.getYouTubeVideoUrl(102)));
        assertEquals(YouTubeVideoActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    /**
     * Reads the like state straight from the API, independent of what the button shows.
     */
    private static LikesResponse likes(long pk) throws Exception {
        return ApiFactory.createApi().getLikes("youtube_video", pk).execute().body();
    }
}
