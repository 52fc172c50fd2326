/*
 * Robolectric tests for the news entry screen. The first opens it with the intent a tap on the
 * feed's first news entry produces. It checks the title and loaded URL and both ways to reach
 * comments. It then checks that a like needs sign-in and, once signed in, toggles on and off as
 * seen from the server. The second drives the web view's chrome client to show a full-screen video
 * and checks how back presses undo it. likesIn reads the screen's private likesResponse field by
 * reflection, and likes asks the API directly.
 */
package com.fg.dota.ui.activity.news;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;

import com.fg.dota.R;
import com.fg.dota.TestServers;
import com.fg.dota.TestSignIn;
import com.fg.dota.api.ApiFactory;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.feed.FeedEntry;
import com.fg.dota.api.model.users.LikesResponse;
import com.fg.dota.ui.activity.users.CommentsActivity;
import com.fg.dota.ui.fragment.feed.FeedFragmentTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static com.fg.dota.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsEntryActivityTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void aNewsEntryFromTheFeedShowsItsPageCommentsAndTogglesItsLike() throws Exception {
        // FeedFragmentTest.tapFirstEntry returns the intent a tap on the first news entry would
        // start.
        Intent intent = FeedFragmentTest.tapFirstEntry(FeedEntry.EntryType.NEWS_ENTRY);
        final NewsEntryActivity activity = Robolectric.buildActivity(NewsEntryActivity.class, intent).setup().get();
        // The entry's id. The default 0 applies only if the extra is missing.
        final long pk = intent.getLongExtra("news_entry_id", 0);

        assertEquals(intent.getStringExtra("title"), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        WebView webView = activity.findViewById(R.id.web_view);
        // The web view must be given the URL Constants builds from the entry's redirect key.
        assertEquals(Constants.getNewsEntryUrl(intent.getStringExtra("redirect_key")),
                shadowOf(webView).getLastLoadedUrl());
        final Button commentsBtn = activity.findViewById(R.id.comments_btn);
        // The button gets its count only after comments load, so the test polls for "Comments
        // (n)".
        waitFor(() -> commentsBtn.getText().toString().matches("Comments \\(\\d+\\)"));
        commentsBtn.performClick();
        assertEquals(CommentsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The comments menu item must pass the entry id as object_id. The default -1 makes a
        // missing extra fail.
        shadowOf(activity).clickMenuItem(R.id.comments);
        assertEquals(pk, shadowOf(activity).getNextStartedActivity().getLongExtra("object_id", -1));

        View likeFab = activity.findViewById(R.id.like_fab);
        // Before signIn, a like tap shows a dialog instead of liking.
        likeFab.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        TestSignIn.signIn();
        // Waits until the screen holds a likes response, so the tap acts on loaded likes.
        waitFor(() -> likesIn(activity) != null);
        likeFab.performClick();
        // The likes are loaded again after the like, so the next tap takes it back.
        waitFor(() -> likesIn(activity).hasLiked());
        // The like is checked on the server as well as on screen.
        assertTrue(likes(pk).hasLiked());
        likeFab.performClick();
        // The second tap removes the like, and no likes remain afterwards.
        waitFor(() -> !likes(pk).hasLiked());
        assertEquals(0, likes(pk).getLikes().size());
    }

    @Test
    public void fullscreenVideoTakesThePlaceOfThePageUntilBack() throws Exception {
        // No intent is given, since only the chrome client and layouts are used.
        NewsEntryActivity activity = Robolectric.buildActivity(NewsEntryActivity.class).setup().get();
        WebChromeClient client = shadowOf((WebView) activity.findViewById(R.id.web_view)).getWebChromeClient();
        // A one-element array lets the lambda record that the hide callback ran.
        final boolean[] hidden = new boolean[1];
        View video = new View(activity);

        // Showing a custom view hides the page layout, puts the video into the video layout and
        // sets the full-screen window flag.
        client.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.GONE, activity.findViewById(R.id.non_video_layout).getVisibility());
        assertEquals(video.getParent(), activity.findViewById(R.id.video_layout));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // The first back press only leaves the video: it calls the callback and restores the page
        // without finishing. The second finishes the activity.
        activity.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.non_video_layout).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static LikesResponse likesIn(NewsEntryActivity activity) throws Exception {
        // getDeclaredField plus setAccessible is needed because the field is private.
        Field field = NewsEntryActivity.class.getDeclaredField("likesResponse");
        field.setAccessible(true);
        return (LikesResponse) field.get(activity);
    }

    private static LikesResponse likes(long pk) throws Exception {
        // execute() makes the call synchronously on the test thread, so the result reflects the
        // server at that moment.
        return ApiFactory.createApi().getLikes("news_entry", pk).execute().body();
    }
}
