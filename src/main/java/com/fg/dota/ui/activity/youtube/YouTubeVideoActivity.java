/*
 * Shows a single video screen. It works out a numeric video id from the last path segment of a
 * VIEW intent's URI, or else from an extra, then hosts a fragment built for that id and loads a
 * like counter from the API. When opened from a push, it decrements the unread counters, refreshes
 * the badge and logs analytics, and both Up and Back rebuild the parent task stack instead of
 * simply finishing. A tap on the like button toggles it on screen at once, then sends a like or
 * unlike request. The comments action opens a separate screen keyed by the same "youtube_video"
 * type and id.
 */
package com.fg.dota.ui.activity.youtube;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.RatingEvent;
import com.fg.dota.R;
import com.fg.dota.api.Api;
import com.fg.dota.api.ApiFactory;
import com.fg.dota.api.model.users.LikesResponse;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.activity.users.CommentsActivity;
import com.fg.dota.ui.fragment.youtube.YouTubeVideoFragment;
import com.fg.dota.ui.view.LikeButton;
import com.fg.dota.util.AnalyticsUtil;
import com.fg.dota.util.BadgeUtils;
import com.fg.dota.util.DialogUtils;
import com.fg.dota.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("GoogleAppIndexingApiWarning")
public class YouTubeVideoActivity extends AppCompatActivity {

    /**
     * Extra keys written by createIntent and createPushIntent and read back in onCreate; both
     * sides must use the same strings.
     */
    private static final String EXTRA_VIDEO_ID = "video_id";
    private static final String EXTRA_FROM_PUSH = "from_push";

    private final Api api = ApiFactory.createApi();
    /**
     * Zero means no id was resolved; onCreate uses that value to decide whether to fall back to
     * the extra.
     */
    private long videoId;
    private LikeButton likeButton;
    private boolean isFromPush;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        likeButton = (LikeButton) findViewById(R.id.like_btn);
        likeButton.setOnClickListener(onLikeButtonClickListener);
        final Uri data = getIntent().getData();

        // A deep link whose last path segment is "123" yields id 123; a non-numeric segment is
        // swallowed and leaves the id at 0.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && data != null) {
            try {
                videoId = Long.valueOf(data.getLastPathSegment());
            } catch (NumberFormatException e) {
                // Ignored
            }
        }

        // Reached when there is no VIEW URI or its segment did not parse; if the extra is also
        // absent the id stays 0.
        if (videoId == 0) {
            videoId = getIntent().getLongExtra(EXTRA_VIDEO_ID, 0);
        }

        isFromPush = getIntent().getBooleanExtra(EXTRA_FROM_PUSH, false);

        if (isFromPush) {
            Preferences.getInstance().decUnreadEventsCount();
            Preferences.getInstance().decUnreadYouTubeEventsCount();
            BadgeUtils.updateBadge(this);
            AnalyticsUtil.logOpenPush(AnalyticsUtil.TYPE_VIDEOS);
        }

        // Runs only after videoId is settled, because both the fragment and the likes request are
        // keyed by it.
        displayFragment();
        loadLikes();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.comments, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up from a push goes through the rebuilt parent stack, because a push-started
                // task has no app screen behind this one.
                if (isFromPush) {
                    navigateUpFromPush();
                } else {
                    finish();
                }

                break;

            case R.id.comments:
                startActivity(CommentsActivity.createIntent(this, "youtube_video", videoId));
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void displayFragment() {
        YouTubeVideoFragment youTubeVideoFragment = YouTubeVideoFragment.newInstance(videoId);
        // replace rather than add, so the container holds only this one video fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, youTubeVideoFragment)
                .commit();
    }

    public static Intent createIntent(Context context, long videoId) {
        Intent intent = new Intent(context, YouTubeVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        return intent;
    }

    /**
     * Same intent as createIntent plus the push flag, which switches on the counter updates and
     * the stack-rebuilding navigation.
     */
    public static Intent createPushIntent(Context context, long videoId) {
        Intent intent = createIntent(context, videoId);
        intent.putExtra(EXTRA_FROM_PUSH, true);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back uses the same push rule as Up, so both exits from a push land in the parent screen.
        if (isFromPush) {
            navigateUpFromPush();
        } else {
            super.onBackPressed();
        }
    }

    private void navigateUpFromPush() {
        // The parent comes from the activity's declared parent; addNextIntentWithParentStack adds
        // that parent's own ancestors before it so a full back stack is started.
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(upIntent)
                .startActivities();
    }

    /**
     * The count shown is the size of the returned likes list, and checked mirrors hasLiked; a
     * non-success response or a network failure hides the whole likes row.
     */
    private void loadLikes() {
        api.getLikes("youtube_video", videoId).enqueue(new Callback<LikesResponse>() {
            @Override
            public void onResponse(Call<LikesResponse> call, Response<LikesResponse> response) {
                if (response.isSuccessful()) {
                    likeButton.setCount(response.body().getLikes().size());
                    likeButton.setChecked(response.body().hasLiked());
                } else {
                    findViewById(R.id.likes_rl).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LikesResponse> call, Throwable t) {
                findViewById(R.id.likes_rl).setVisibility(View.GONE);
            }
        });
    }

    private final View.OnClickListener onLikeButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Anonymous users only get the login prompt; the button state and counter are left
            // untouched.
            if (!Utils.isUserAuthenticated()) {
                DialogUtils.showLoginDialog(YouTubeVideoActivity.this);
                return;
            }

            // Toggles optimistically, e.g. unchecked with count 7 becomes checked with 8; neither
            // callback below reverts this.
            if (likeButton.isChecked()) {
                likeButton.setChecked(false);
                likeButton.setCount(likeButton.getCount() - 1);
            } else {
                likeButton.setChecked(true);
                likeButton.setCount(likeButton.getCount() + 1);
            }

            // The request is chosen from the state just set, so it matches what the user now sees.
            // Retrofit calls onResponse for HTTP errors too, so the rating of 5 for like or 0 for
            // unlike is logged for any response that arrives.
            if (likeButton.isChecked()) {
                api.like("youtube_video", videoId).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        Answers.getInstance().logRating(
                                new RatingEvent()
                                        .putContentType("youtube_video")
                                        .putContentId(String.valueOf(videoId))
                                        .putRating(5));
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Ignored
                    }
                });
            } else {
                api.unlike("youtube_video", videoId).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        Answers.getInstance().logRating(
                                new RatingEvent()
                                        .putContentType("youtube_video")
                                        .putContentId(String.valueOf(videoId))
                                        .putRating(0));
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Ignored
                    }
                });
            }
        }
    };
}
