// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubePlayer):
// the player the app loads a video into.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void loadVideo(String videoId);

    void pause();

    /**
     * What hosts a player; the fragment is one.
     */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }
}
