/*
 * Displays a news entry in a WebView and lets the user open its comments and like or unlike it.
 * onCreate configures the WebView and reads the entry id, redirect key and title from extras set
 * by createIntent. It then loads the page URL derived from the redirect key and logs the view. Two
 * independent requests follow: the comment count labels the comments button, and the likes state
 * is stored in likesResponse. The like button uses that state to choose between like and unlike,
 * then reloads it. Back presses go first to the video chrome client, then to web history, then to
 * the default behaviour.
 */
package com.fg.dota.ui.activity.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.RatingEvent;
import com.fg.dota.R;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.feed.FeedEntry;
import com.fg.dota.api.model.users.Comment;
import com.fg.dota.api.model.users.LikesResponse;
import com.fg.dota.ui.activity.BaseApiActivity;
import com.fg.dota.ui.activity.users.CommentsActivity;
import com.fg.dota.ui.view.videowebview.VideoEnabledWebChromeClient;
import com.fg.dota.util.DialogUtils;
import com.fg.dota.util.Logger;
import com.fg.dota.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsEntryActivity extends BaseApiActivity {

    /**
     * Extra keys written by createIntent and read back in onCreate.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_NEWS_ENTRY_ID = "news_entry_id";
    private static final String EXTRA_REDIRECT_KEY = "redirect_key";

    private Toolbar toolbar;
    private WebView webView;
    private ProgressBar progressBar;
    private View progressFl;
    private Button commentsBtn;

    /**
     * Kept as a field because onBackPressed asks it first whether it consumed the press.
     */
    private VideoEnabledWebChromeClient webChromeClient;

    /**
     * Defaults to 0 when the extra is missing, and is the object id sent for comments, likes and
     * analytics.
     */
    private long newsEntryId;
    private String redirectKey;
    private String title;

    /**
     * Null until loadLikes succeeds; while null, taps on the like button from a signed-in user do
     * nothing.
     */
    private LikesResponse likesResponse;

    private String currentUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createGoogleApiClient();
        createFirebaseAnalytics();
        setContentView(R.layout.activity_news_entry);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.web_view);
        progressFl = findViewById(R.id.progress_fl);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        commentsBtn = (Button) findViewById(R.id.comments_btn);
        commentsBtn.setOnClickListener(onCommentsClickListener);
        findViewById(R.id.like_fab).setOnClickListener(onLikeFabClickListener);

        // Tints the progress drawable with the accent color; SRC_IN keeps the drawable's shape and
        // replaces its color.
        progressBar.getProgressDrawable()
                .setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN );

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupWebView();

        // Extras are read after setupWebView so that setNewsEntry loads into a fully configured
        // WebView.
        newsEntryId = getIntent().getLongExtra(EXTRA_NEWS_ENTRY_ID, 0L);
        redirectKey = getIntent().getStringExtra(EXTRA_REDIRECT_KEY);
        title = getIntent().getStringExtra(EXTRA_TITLE);

        setNewsEntry();

        // Comments and likes are requested in parallel, and neither depends on the other or on the
        // page load.
        loadComments();
        loadLikes();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu; its comments entry is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.news_entry, menu);
        return true;
    }

    private void setNewsEntry() {
        setTitle(title);
        // The page URL comes only from the redirect key; the numeric id is used for the API calls.
        currentUrl = Constants.getNewsEntryUrl(redirectKey);
        webView.loadUrl(currentUrl);

        logContentViewInFirebase();
        logContentViewInAnswers();
    }

    private void logContentViewInFirebase() {
        Bundle bundle = new Bundle();
        // The id goes in as a long here, but as a string in the Answers event.
        bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, newsEntryId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "news_entry");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    private void logContentViewInAnswers() {
        Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentId(String.valueOf(newsEntryId))
                        .putContentName(title)
                        .putContentType("news_entry")
        );
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // TEXT_AUTOSIZING exists from KitKat (API 19), so older versions fall back to
        // SINGLE_COLUMN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webView.setHorizontalScrollBarEnabled(false);

        // Installing a WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            private void injectJs() {
                webView.loadUrl("javascript:fixImages();");
            }
        });

        // The chrome client gets the normal and video layouts so it can swap in full-screen video.
        // Its progress hook mirrors page load: 40 shows the bar at 40%, and 100 or more hides the
        // bar and its frame.
        webChromeClient = new VideoEnabledWebChromeClient(findViewById(R.id.non_video_layout), (ViewGroup) findViewById(R.id.video_layout)) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);

                progressBar.setProgress(progress);
                if (progress >= 100) {
                    progressFl.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                } else if (progressBar.getVisibility() != View.VISIBLE) {
                    progressFl.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering full screen adds the fullscreen and keep-screen-on window flags and
                // dims the system bars; leaving clears both flags and restores visible system UI.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }

            }
        });
        webView.setWebChromeClient(webChromeClient);

        // JavaScript is enabled before any URL is loaded, since setNewsEntry runs only after this
        // method.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Notify the VideoEnabledWebChromeClient, and handle it ourselves if it
        // doesn't handle it
        if(!webChromeClient.onBackPressed()) {
            // Web history is walked back first, so the activity closes only when the WebView has
            // no earlier page.
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            } else {
                // Standard back button implementation
                super.onBackPressed();
                return;
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the home and comments branches count as handled; only unknown ids
        // defer to the superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.comments:
                // Opens the same comments screen as the button, keyed by content type and entry
                // id.
                startActivity(CommentsActivity.createIntent(this, "news_entry", newsEntryId));
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public static Intent createIntent(Context context, FeedEntry feedEntry) {
        Intent intent = new Intent(context, NewsEntryActivity.class);
        // Copies the feed entry's pk, title and entry key, the three values onCreate reads back.
        intent.putExtra(EXTRA_NEWS_ENTRY_ID, feedEntry.getPk());
        intent.putExtra(EXTRA_TITLE, feedEntry.getTitle());
        intent.putExtra(EXTRA_REDIRECT_KEY, feedEntry.getEntryKey());
        return intent;
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    @SuppressLint("GoogleAppIndexingApiWarning")
    protected void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Reads an asset as UTF-8 line by line and joins the lines without separators, so "a" and "b"
     * become "ab". Any IOException makes it return null.
     */
    private String loadAsset(String filename) {
        InputStream stream = null;
        StringBuilder stringBuilder;
        String content = null;
        try {
            stream = getAssets().open(filename);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            String line;
            stringBuilder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
            content = stringBuilder.toString();
        } catch (IOException e) {
        }

        return content;
    }

    /**
     * Only the comment count is used. On an error response or network failure it just logs, and
     * the button keeps its layout label.
     */
    private void loadComments() {
        api.getComments("news_entry", newsEntryId).enqueue(new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
                if (response.isSuccessful()) {
                    Logger.i(NewsEntryActivity.class, "Comments loaded: " + response.body().size());
                    onCommentsLoaded(response.body());
                } else {
                    Logger.e(NewsEntryActivity.class, "Failed to load comments: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t) {
                Logger.e(NewsEntryActivity.class, "Failed to load comments: " + t.getMessage());
            }
        });
    }

    private void onCommentsLoaded(List<Comment> comments) {
        // Fills the button's format string with the number of returned comments, so three comments
        // give the formatted text for 3.
        commentsBtn.setText(getString(R.string.title_comments_count_format, comments.size()));
    }

    /**
     * Stores the likes state on success; a failed refresh leaves the previous state, so the button
     * keeps acting on it.
     */
    private void loadLikes() {
        api.getLikes("news_entry", newsEntryId).enqueue(new Callback<LikesResponse>() {
            @Override
            public void onResponse(Call<LikesResponse> call, Response<LikesResponse> response) {
                if (response.isSuccessful()) {
                    likesResponse = response.body();
                }
            }

            @Override
            public void onFailure(Call<LikesResponse> call, Throwable t) {

            }
        });
    }

    private final View.OnClickListener onCommentsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(CommentsActivity.createIntent(NewsEntryActivity.this, "news_entry", newsEntryId));
        }
    };

    private final View.OnClickListener onLikeFabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Signed-out users get the login dialog instead of a request.
            if (!Utils.isUserAuthenticated()) {
                DialogUtils.showLoginDialog(NewsEntryActivity.this);
            } else if (likesResponse != null) {
                // The current state picks the call: an existing like is removed and otherwise one
                // is added.
                if (likesResponse.hasLiked()) {
                    api.unlike("news_entry", newsEntryId).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            // Runs for any HTTP response, including errors, logging a 0 rating for
                            // an unlike and then refreshing likes so the next tap sees the new
                            // state.
                            Answers.getInstance().logRating(new RatingEvent()
                                .putContentType("news_entry")
                                .putContentName(title)
                                .putContentId(String.valueOf(newsEntryId))
                                .putRating(0)
                            );
                            loadLikes();
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {

                        }
                    });
                } else {
                    api.like("news_entry", newsEntryId).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            // Logs a rating of 5 for a like, then reloads likes; network failures
                            // are ignored and leave the state unchanged.
                            Answers.getInstance().logRating(new RatingEvent()
                                    .putContentType("news_entry")
                                    .putContentName(title)
                                    .putContentId(String.valueOf(newsEntryId))
                                    .putRating(5)
                            );
                            loadLikes();
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {

                        }
                    });
                }
            }
        }
    };

    @Override
    public void onRetry() {

    }
}
