/*
 * Wraps one list of ExpertReview objects. The list starts empty and is replaced by reference
 * through the setter, which accepts null.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class InterviewExpertReviewResponse {
    /**
     * Starts empty, so toString on a fresh object prints reviewComments=[].
     */
    private ArrayList<ExpertReview> reviewComments=new ArrayList<>();

    @Override
    public String toString() {
        return "InterviewExpertReviewResponse{" +
                "reviewComments=" + reviewComments +
                '}';
    }

    public ArrayList<ExpertReview> getReviewComments() {
        return reviewComments;
    }

    public void setReviewComments(ArrayList<ExpertReview> reviewComments) {
        this.reviewComments = reviewComments;
    }
}
