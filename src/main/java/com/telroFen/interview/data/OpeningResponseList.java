/*
 * Wraps a list of OpeningResponse objects. The accessors are named for OpeningResponseList, while
 * the field and toString use jobRequestList.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class OpeningResponseList {
    /**
     * The field is not initialized, so the getter returns null until the setter runs.
     */
    private ArrayList<OpeningResponse> jobRequestList;

    @Override
    public String toString() {
        return "OpeningResponseList{" +
                "jobRequestList=" + jobRequestList +
                '}';
    }

    public ArrayList<OpeningResponse> getOpeningResponseList() {
        return jobRequestList;
    }

    public void setOpeningResponseList(ArrayList<OpeningResponse> jobRequestList) {
        this.jobRequestList = jobRequestList;
    }
}
