package com.telroFen.interview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells an optional VideoPlayerListener about each pause and start, after the
 * playback call itself has run.
 */
public class VideoPlayer extends VideoView
{
    /**
     * Null by default. While it is null, pause and start only control playback and notify no one.
     */
    public VideoPlayerListener videoPlayerListener;

    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        this.videoPlayerListener = videoPlayerListener;
    }

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void pause() {
        super.pause();
        // Called after super.pause, so the listener is told once the player has already been asked
        // to pause.
        if (videoPlayerListener != null) {
            videoPlayerListener.pause();
        }
    }

    @Override
    public void start() {
        super.start();

        if (videoPlayerListener != null) {
            videoPlayerListener.start();
        }
    }
}
