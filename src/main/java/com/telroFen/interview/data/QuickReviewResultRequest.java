/*
 * Request payload pairing a user id with a list of QuickReview entries and a version code.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class QuickReviewResultRequest {

    private String userId;
    /**
     * No default value, unlike QuickReviewList, so getReviewRequestIds returns null until
     * setReviewRequestIds is called.
     */
    private ArrayList<QuickReview> reviewRequestIds;
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Each list element appears through QuickReview's own toString, so the output nests one block
     * per entry.
     */
    @Override
    public String toString() {
        return "QuickReviewResultRequest{" +
                "userId='" + userId + '\'' +
                ", reviewRequestIds=" + reviewRequestIds +
                '}';
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<QuickReview> getReviewRequestIds() {
        return reviewRequestIds;
    }

    public void setReviewRequestIds(ArrayList<QuickReview> reviewRequestIds) {
        this.reviewRequestIds = reviewRequestIds;
    }
}
