// Stand-in for the YouTube Android Player API
// (com.google.android.youtube.player.YouTubePlayerSupportFragment): a support Fragment with a
// plain view instead of a video surface. initialize reports success with a player that shows the
// loaded video id and whether it is paused.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final PlainPlayer player = new PlainPlayer();
    private TextView stateTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        stateTv = new TextView(inflater.getContext());
        stateTv.setGravity(Gravity.CENTER);
        stateTv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.show();
        return stateTv;
    }

    @Override
    public void onDestroyView() {
        stateTv = null;
        super.onDestroyView();
    }

    /**
     * Reports success on the main looper, as the player starts after the call returns. The key is
     * not checked.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, player, false);
            }
        });
    }

    private class PlainPlayer implements YouTubePlayer {
        private String videoId;
        private boolean paused;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            paused = false;
            show();
        }

        @Override
        public void pause() {
            paused = true;
            show();
        }

        void show() {
            if (stateTv == null) {
                return;
            }
            if (videoId == null) {
                stateTv.setText("No video loaded");
            } else {
                stateTv.setText("Video " + videoId + (paused ? " (paused)" : " (playing)"));
            }
        }
    }
}
