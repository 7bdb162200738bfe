/*
 * Pairs one response id with a list of segment ids.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class SegmentRejectResponse {


    private int responseId;
    /**
     * Starts as an empty list, so getSegmentIds returns a usable list before any setter runs;
     * setSegmentIds(null) replaces it with null.
     */
    private ArrayList<Integer> segmentIds = new ArrayList<>();

    @Override
    public String toString() {
        return "SegmentRejectResponse{" +
                "responseId=" + responseId +
                ", segmentIds=" + segmentIds +
                '}';
    }

    /**
     * Returns the stored list itself, so adding to it changes this object.
     */
    public ArrayList<Integer> getSegmentIds() {
        return segmentIds;
    }

    public void setSegmentIds(ArrayList<Integer> segmentIds) {
        this.segmentIds = segmentIds;
    }

    public int getResponseId() {
        return responseId;
    }

    public void setResponseId(int responseId) {
        this.responseId = responseId;
    }
}
