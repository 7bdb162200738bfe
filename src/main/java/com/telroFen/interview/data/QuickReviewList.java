/*
 * Wraps a list of QuickReview items; the list starts empty, the getter returns the live list, and
 * the setter replaces it without copying.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class QuickReviewList {
    private ArrayList<QuickReview> quickReviews = new ArrayList<>();
    public ArrayList<QuickReview> getQuickReviews() {
        return quickReviews;
    }

    public void setQuickReviews(ArrayList<QuickReview> quickReviews) {
        this.quickReviews = quickReviews;
    }

    @Override
    public String toString() {
        return "QuickReviewList{" +
                "quickReviews=" + quickReviews +
                '}';
    }
}
