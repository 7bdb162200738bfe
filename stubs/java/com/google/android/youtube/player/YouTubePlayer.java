// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayer.
package com.google.android.youtube.player;

/**
 * A player that shows one video at a time.
 */
public interface YouTubePlayer {

    /** Selects the video without starting it. */
    void cueVideo(String videoId);

    /** Selects the video and starts it. */
    void loadVideo(String videoId);

    /** Something that can initialize a player, e.g. {@link YouTubePlayerView}. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Told when {@link Provider#initialize} ends. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
