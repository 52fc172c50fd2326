/*
 * Sign-in runs as a chain: load the authorize page, catch the redirect in the WebView client,
 * exchange the token, then fetch the profile. Each step reports through the base class's
 * onLoading, onLoaded and onError, and a retry always starts again from the authorize page. The
 * chosen network's lower-cased name forms both the authorize path and the exchange request's
 * network argument. The screen finishes only after the profile is stored; any failure calls
 * onError and leaves it open.
 */
package com.fg.dota.ui.activity.users;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fg.dota.R;
import com.fg.dota.api.model.users.AuthResponse;
import com.fg.dota.api.model.users.UserProfile;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.activity.BaseApiActivity;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the user in with VK or Facebook. The network's authorize page (under the system property
 * "auth.url") opens in a WebView and redirects to REDIRECT_URI with the network's token in the
 * fragment. That token is exchanged for the app's token; both are stored with the user's pk and
 * username, and the screen closes.
 */
public class AuthActivity extends BaseApiActivity {

    /**
     * The constant names, lower-cased with Locale.US, become the network segment in the URL and
     * the request, so VK gives "vk" and FB gives "fb"; renaming a constant changes both.
     */
    public enum SocialNetwork {
        VK, FB
    }

    private static final String EXTRA_SOCIAL_NETWORK = "social_network";

    /**
     * Used only when the auth.url system property is not set.
     */
    private static final String DEFAULT_AUTH_URL = "http://localhost:8000/auth";

    /**
     * Never loaded: the WebView stops at it and the token is read from it.
     */
    private static final String REDIRECT_URI = "dota-auth://authorized";

    private WebView webView;

    private SocialNetwork socialNetwork;

    public static Intent createIntent(Context context, SocialNetwork socialNetwork) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra(EXTRA_SOCIAL_NETWORK, socialNetwork);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The activity must be started through createIntent, because getNetworkName dereferences
        // this value.
        socialNetwork = (SocialNetwork) getIntent().getSerializableExtra(EXTRA_SOCIAL_NETWORK);

        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any other address loads normally; only the redirect is taken over, and returning
                // true keeps the WebView from loading it.
                if (!url.startsWith(REDIRECT_URI)) {
                    return false;
                }
                // REDIRECT_URI#access_token=TOKEN
                String fragment = Uri.parse(url).getEncodedFragment();
                // The fragment is turned into a query string so Uri can split its pairs:
                // REDIRECT_URI#access_token=abc&state=x becomes
                // REDIRECT_URI?access_token=abc&state=x, which gives "abc". A fragment without
                // that key yields null, and exchangeToken then reports an error.
                exchangeToken(Uri.parse(REDIRECT_URI + "?" + fragment).getQueryParameter("access_token"));
                return true;
            }
        });
        setupBaseViews(findViewById(R.id.container), webView);

        loadAuthorizePage();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private String getNetworkName() {
        return socialNetwork.name().toLowerCase(Locale.US);
    }

    private void loadAuthorizePage() {
        // The base views go to their loaded state before the load starts; retries come through
        // here too.
        onLoaded();
        // The redirect URI is percent-encoded so its colon and slashes stay inside the
        // redirect_uri parameter.
        webView.loadUrl(System.getProperty("auth.url", DEFAULT_AUTH_URL) + "/" + getNetworkName()
                + "/authorize?redirect_uri=" + Uri.encode(REDIRECT_URI));
    }

    /**
     * A null token goes straight to onError, and no request is sent.
     */
    private void exchangeToken(@Nullable final String socialToken) {
        if (socialToken == null) {
            onError();
            return;
        }

        onLoading();
        api.auth(getNetworkName(), socialToken).enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                if (response.isSuccessful()) {
                    Preferences preferences = Preferences.getInstance();
                    // Stored first: the profile request below is sent with it.
                    preferences.setAuthToken(response.body().getToken());
                    // The network token is stored under the chosen network; any value other than
                    // VK is stored as the Facebook token.
                    if (socialNetwork == SocialNetwork.VK) {
                        preferences.setVkToken(socialToken);
                    } else {
                        preferences.setFacebookToken(socialToken);
                    }
                    // The sign-in is not finished yet; the screen stays open until the profile
                    // request succeeds.
                    loadUserProfile();
                } else {
                    onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                onError();
            }
        });
    }

    private void loadUserProfile() {
        api.getUserProfile().enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                if (response.isSuccessful()) {
                    // finish is called only after both pk and username are saved.
                    Preferences.getInstance().setUserPk(response.body().getPk());
                    Preferences.getInstance().setUsername(response.body().getUsername());
                    finish();
                } else {
                    onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                onError();
            }
        });
    }

    @Override
    public void onRetry() {
        // Whichever step failed, retry starts over from the authorize page, so a new network token
        // has to be obtained.
        loadAuthorizePage();
    }
}
