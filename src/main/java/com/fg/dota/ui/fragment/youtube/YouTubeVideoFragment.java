/*
 * Plays one video from the app's backend in an embedded YouTube player and records that it was
 * viewed. onViewCreated reads the backend id from the arguments, builds the app-indexing client
 * and starts player initialization. When initialization succeeds, the player is stored and
 * loadVideo fetches the video record, cues its YouTube id paused, and then onVideoLoaded builds an
 * indexing action and logs a view to Firebase Analytics and Answers. The client connects in
 * onStart and disconnects in onStop, which first ends the indexing action if one was built. If the
 * record cannot be fetched, the hosting activity is finished.
 */
package com.fg.dota.ui.fragment.youtube;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.fg.dota.api.Api;
import com.fg.dota.api.ApiFactory;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.youtube.YouTubeVideo;
import com.fg.dota.util.DialogUtils;
import com.fg.dota.util.Logger;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YouTubeVideoFragment extends YouTubePlayerSupportFragment
        implements YouTubePlayer.OnInitializedListener {

    /**
     * Holds the backend's numeric video id, not the YouTube string id.
     */
    private static final String ARG_VIDEO_ID = "video_id";

    private long videoId;

    private GoogleApiClient googleApiClient;

    private Action indexingAction;

    private ProgressDialog progressDialog;

    /**
     * Null until the API call succeeds; createAction and both log methods read it, so they run
     * only after that.
     */
    private YouTubeVideo youTubeVideo;

    /**
     * Set in onInitializationSuccess before loadVideo runs, because the response callback uses it.
     */
    private YouTubePlayer youTubePlayer;

    public static YouTubeVideoFragment newInstance(long videoId) {
        YouTubeVideoFragment fragment = new YouTubeVideoFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_VIDEO_ID, videoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoId = getArguments().getLong(ARG_VIDEO_ID);
        // Must come before onStart, which connects this client without a null check; onViewCreated
        // always runs first.
        createGoogleApiClient();
        initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    private void createGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(AppIndex.API).build();
    }

    private void createAction() {
        // Uses the URL from Constants.getYouTubeVideoUrl as the id and an app URI ending in the
        // backend id as the deep link; the title is also used as the description.
        final Thing object = new Thing.Builder()
                .setName(youTubeVideo.getTitle())
                .setDescription(youTubeVideo.getTitle())
                .setId(Constants.getYouTubeVideoUrl(youTubeVideo.getId()))
                .setUrl(Uri.parse("android-app://to.dota.android/youtube/"
                        + youTubeVideo.getId()))
                .build();

        indexingAction = new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    private void logContentViewInFirebase() {
        Bundle bundle = new Bundle();
        // Firebase gets the id as a long, while Answers below gets it as a string.
        bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, youTubeVideo.getId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, youTubeVideo.getTitle());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "youtube_video");

        FirebaseAnalytics.getInstance(getContext())
                .logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    private void logContentViewInAnswers() {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentId(String.valueOf(youTubeVideo.getId()))
                .putContentName(youTubeVideo.getTitle())
                .putContentType("youtube_video"));
    }

    private void loadVideo() {
        // The request is sent only when DialogUtils returns a dialog; with a null dialog, nothing
        // is loaded.
        progressDialog = DialogUtils.showProgressDialog(getActivity());
        if (progressDialog != null) {
            final Api api = ApiFactory.createApi();
            final Call<YouTubeVideo> call = api.getYouTubeVideo(videoId);
            call.enqueue(new Callback<YouTubeVideo>() {
                @Override
                public void onResponse(Call<YouTubeVideo> call, Response<YouTubeVideo> response) {
                    // Hidden first in both callbacks, so the dialog is closed whatever the
                    // outcome.
                    DialogUtils.hideProgressDialog(getActivity(), progressDialog);
                    if (response.isSuccessful()) {
                        youTubeVideo = response.body();
                        // Cues the record's YouTube id and then pauses, so playback waits for the
                        // user.
                        youTubePlayer.loadVideo(youTubeVideo.getVideoId());
                        youTubePlayer.pause();
                        onVideoLoaded();
                    } else {
                        Logger.e(YouTubeVideoFragment.class, "Failed to load video: " + response.code());
                        // getActivity can be null if the fragment was detached before the callback
                        // arrived.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<YouTubeVideo> call, Throwable t) {
                    DialogUtils.hideProgressDialog(getActivity(), progressDialog);
                    Logger.e(YouTubeVideoFragment.class, "Failed to load video: " + t.getMessage());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    private void onVideoLoaded() {
        createAction();
        // Starts the indexing action that onStop ends, using the client connected in onStart.
        AppIndex.AppIndexApi.start(googleApiClient, indexingAction);
        logContentViewInFirebase();
        logContentViewInAnswers();
    }

    @Override
    public void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @SuppressLint("GoogleAppIndexingApiWarning")
    @Override
    public void onStop() {
        // Null when the video never loaded, so there is no started action to end.
        if (indexingAction != null) {
            AppIndex.AppIndexApi.end(googleApiClient, indexingAction);
        }
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        this.youTubePlayer = youTubePlayer;
        // Fetching starts only once the player exists, since the response callback loads into it.
        loadVideo();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only logged; no video is requested and the activity stays open.
        Logger.e(YouTubeVideoFragment.class, "Failed to init YouTube:" + youTubeInitializationResult);
    }
}
