package com.telroFen.interview.view;

/**
 * Callbacks that VideoPlayer invokes right after its own pause and start.
 */
public interface VideoPlayerListener {
    public void pause();
    public void start();
}
