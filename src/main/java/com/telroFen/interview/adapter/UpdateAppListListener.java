/*
 * Callback with a single no-argument update method, passed to UpdateSplashAdeptor's constructor.
 */
package com.telroFen.interview.adapter;

public interface UpdateAppListListener {
    public void update();
}
