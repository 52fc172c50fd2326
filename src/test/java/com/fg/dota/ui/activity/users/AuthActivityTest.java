/*
 * Robolectric tests for social login. Robolectric's WebView only records the URL it is given. So
 * followAuthorizePage fetches that page itself and passes the redirect to the web view's client,
 * standing in for a browser. The first test starts from the comments screen's login dialog, then
 * checks the tokens, user data and push tag stored after VK login. The second passes a Facebook
 * redirect with a token the server rejects, and checks the error view and that nothing is stored.
 */
package com.fg.dota.ui.activity.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;

import com.fg.dota.R;
import com.fg.dota.TestServers;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.activity.users.AuthActivity.SocialNetwork;
import com.onesignal.OneSignal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Plays the browser: fetches the page the WebView was given and hands the redirect it answers
     * to the WebView's client. Returns the redirect.
     */
    private static String followAuthorizePage(AuthActivity activity) throws Exception {
        // Redirects are not followed, so the 302 and its Location header can be read instead of
        // the page they point to.
        WebView webView = activity.findViewById(R.id.web_view);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        // shouldOverrideUrlLoading returning true means the client took over the redirect rather
        // than letting the page load.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, location));
        return location;
    }

    @Test
    public void loginDialogSignsInAndStoresTheTokens() throws Exception {
        // Clearing the tag first means the final check shows that this login set it.
        OneSignal.deleteTag("authorized");
        // Signed out, a comment to send opens the login dialog.
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class,
                CommentsActivity.createIntent(RuntimeEnvironment.getApplication(), "youtube_video", 101)).setup().get();
        ((EditText) comments.findViewById(R.id.comment_et)).setText("Hi");
        // Sending while signed out opens the login dialog, whose VK button starts AuthActivity.
        comments.findViewById(R.id.send_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.login_vk_btn).performClick();

        // The started intent is only recorded, so it is used to build the auth screen by hand.
        Intent authIntent = shadowOf(comments).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), authIntent.getComponent().getClassName());
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, authIntent).setup().get();
        String redirect = followAuthorizePage(activity);
        // The activity finishes once sign-in completes, which can take several polls.
        TestServers.waitFor(activity::isFinishing);

        Preferences preferences = Preferences.getInstance();
        // The redirect's fragment must carry the very token that was stored.
        assertEquals("access_token=" + preferences.getVkToken(), Uri.parse(redirect).getFragment());
        // Only VK was used, so no Facebook token exists, while an app token, a positive user pk
        // and a vk_user_ name must.
        assertNull(preferences.getFacebookToken());
        assertTrue(preferences.getAuthToken() != null);
        assertTrue(preferences.getUserPk() > 0);
        assertTrue(preferences.getUsername().startsWith("vk_user_"));
        assertEquals("1", OneSignal.getTags().get("authorized"));
    }

    @Test
    public void aTokenTheServerRefusesShowsTheErrorAndStoresNothing() throws Exception {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class,
                AuthActivity.createIntent(RuntimeEnvironment.getApplication(), SocialNetwork.FB)).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        // Reads the redirect address the authorize URL names and sends it back with a token the
        // server does not accept.
        String redirectUri = Uri.parse(shadowOf(webView).getLastLoadedUrl()).getQueryParameter("redirect_uri");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirectUri + "#access_token=fbforged");

        final View errorView = activity.findViewById(R.id.error_view);
        // The check against the server is asynchronous, hence the wait for the error view.
        TestServers.waitFor(() -> errorView.getVisibility() == View.VISIBLE);
        assertNull(Preferences.getInstance().getAuthToken());
        assertNull(Preferences.getInstance().getFacebookToken());
        // The screen stays open on failure.
        assertFalse(activity.isFinishing());
    }
}
