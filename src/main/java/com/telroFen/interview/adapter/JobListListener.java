/*
 * Callback through which a job list row reports its tapped position.
 */
package com.telroFen.interview.adapter;

public interface JobListListener {
    void toggleButtonCheck(int position);
}
