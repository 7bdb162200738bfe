/*
 * Callbacks the quality list adapter uses to report a checkbox tick and to start or stop recording
 * and playback.
 */
package com.telroFen.interview.adapter;

import android.view.View;

import com.telroFen.interview.data.QualityCar;

public interface QualityListAdeptorLiten {
    void check(View v,QualityCar qualityCar);
    void recordStart(View v,QualityCar qualityCar);
    void recordStop(View v);
    void play(View view,QualityCar qualityCar);
    void stop(View view);
}
