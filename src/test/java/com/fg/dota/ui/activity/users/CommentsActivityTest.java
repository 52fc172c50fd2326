/*
 * Robolectric tests for the comments screen on YouTube video comment threads. Each test uses its
 * own video id, 102 or 103, so comments from the other test do not change its counts. open waits
 * until the progress bar is gone. row lays the list out at a fixed size and idles the main looper
 * so view holders exist. serverComments reads the thread through the API to confirm what was
 * stored. The tests check posting, replying, jumping to the parent and liking when signed in, and
 * that each of these opens the login dialog when signed out.
 */
package com.fg.dota.ui.activity.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.TestServers;
import com.fg.dota.TestSignIn;
import com.fg.dota.api.Api;
import com.fg.dota.api.ApiFactory;
import com.fg.dota.api.model.users.Comment;
import com.fg.dota.databinding.ViewItemCommentBinding;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.view.LikeButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own Api.
     */
    private final Api api = ApiFactory.createApi();

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    private static CommentsActivity open(long videoId) throws Exception {
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class,
                CommentsActivity.createIntent(RuntimeEnvironment.getApplication(), "youtube_video", videoId)).setup().get();
        final View progressBar = activity.findViewById(R.id.progress_bar);
        // The progress bar goes away when loading ends, whatever was loaded.
        TestServers.waitFor(() -> progressBar.getVisibility() == View.GONE);
        return activity;
    }

    private static void send(CommentsActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.comment_et)).setText(text);
        activity.findViewById(R.id.send_btn).performClick();
    }

    private static View row(CommentsActivity activity, int position) {
        RecyclerView commentsRv = activity.findViewById(R.id.comments_rv);
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // at 480 by 800. findViewHolderForAdapterPosition returns null for a position that was not
        // laid out.
        commentsRv.measure(0, 0);
        commentsRv.layout(0, 0, 480, 800);
        // Rows bind on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return commentsRv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the thread synchronously through the API.
     */
    private List<Comment> serverComments(long videoId) throws Exception {
        return api.getComments("youtube_video", videoId).execute().body();
    }

    @Test
    public void postsAReplyLikesAndJumpsToTheParent() throws Exception {
        // Posting needs a signed-in user, so sign-in comes before the screen opens.
        TestSignIn.signIn();
        final CommentsActivity activity = open(102);
        final RecyclerView commentsRv = activity.findViewById(R.id.comments_rv);

        send(activity, "First");
        // The adapter can be null until the first load, hence the null check before counting.
        TestServers.waitFor(() -> commentsRv.getAdapter() != null && commentsRv.getAdapter().getItemCount() == 1);
        assertEquals("First", ((TextView) row(activity, 0).findViewById(R.id.text_tv)).getText().toString());

        // A tap on the comment makes the next post a reply to it.
        row(activity, 0).performClick();
        send(activity, "Second");
        TestServers.waitFor(() -> commentsRv.getAdapter().getItemCount() == 2);
        List<Comment> comments = serverComments(102);
        // The second comment is stored as a reply: its parent pk is the first comment's pk.
        assertEquals(comments.get(0).getPk(), comments.get(1).getParentPk());

        // The reply line flashes the parent.
        row(activity, 1).findViewById(R.id.reply_tv).performClick();
        // The binding is recovered from the parent's row to check that its comment is marked to
        // flash.
        assertTrue(DataBindingUtil.<ViewItemCommentBinding>bind(row(activity, 0)).getComment().shouldFlash());

        // A like on a comment, then taken back.
        final long pk = comments.get(0).getPk();
        // Each like tap is confirmed on the server before the button is checked. The count goes to
        // 1, then the unlike leaves no likes and the button unchecked.
        row(activity, 0).findViewById(R.id.like_btn).performClick();
        TestServers.waitFor(() -> api.getLikes("comment", pk).execute().body().hasLiked());
        assertEquals(1, ((LikeButton) row(activity, 0).findViewById(R.id.like_btn)).getCount());
        row(activity, 0).findViewById(R.id.like_btn).performClick();
        TestServers.waitFor(() -> api.getLikes("comment", pk).execute().body().getLikes().isEmpty());
        assertFalse(((LikeButton) row(activity, 0).findViewById(R.id.like_btn)).isChecked());
    }

    @Test
    public void signedOutLikingAndWritingOpenTheLoginDialog() throws Exception {
        // Signing in is needed only to post one comment. Clearing the auth token then leaves the
        // screen to open signed out with one comment.
        TestSignIn.signIn();
        api.postComment("youtube_video", 103, "Hello", null).execute();
        Preferences.getInstance().setAuthToken(null);
        CommentsActivity activity = open(103);

        LikeButton likeBtn = row(activity, 0).findViewById(R.id.like_btn);
        likeBtn.performClick();
        assertLoginDialogShown();
        // Idling lets queued main-looper work run before the button shows it stayed unchecked at
        // zero.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(likeBtn.isChecked());
        assertEquals(0, likeBtn.getCount());

        // Sending and tapping a row, which would start a reply, each open the dialog too. The
        // server still has just the one comment.
        send(activity, "Not sent");
        assertLoginDialogShown();
        row(activity, 0).performClick();
        assertLoginDialogShown();
        assertEquals(1, serverComments(103).size());
    }

    /**
     * Dismissing the dialog means the next call checks a dialog shown afresh, not this one left
     * showing.
     */
    private static void assertLoginDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.login_vk_btn) != null);
        dialog.dismiss();
    }
}
