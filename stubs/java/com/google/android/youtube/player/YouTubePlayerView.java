// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayerView.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * View holding a player. Instead of streaming, the player shows the id of its video in a
 * TextView child.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView videoText;
    private Player player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        videoText = new TextView(context);
        videoText.setGravity(Gravity.CENTER);
        addView(videoText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Creates the player (once; later calls reuse it) and reports it to the listener. A missing
     * key fails with {@link YouTubeInitializationResult#DEVELOPER_KEY_INVALID}.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            return;
        }
        if (player == null) {
            player = new Player();
        }
        listener.onInitializationSuccess(this, player, false);
    }

    private class Player implements YouTubePlayer {

        private String videoId;
        private boolean playing;

        @Override
        public void cueVideo(String videoId) {
            show(videoId, false);
        }

        @Override
        public void loadVideo(String videoId) {
            show(videoId, true);
        }

        private void show(String id, boolean play) {
            videoId = id;
            playing = play;
            videoText.setText(id);
        }

        @Override
        public String toString() {
            return "Player{videoId=" + videoId + ", playing=" + playing + "}";
        }
    }
}
