/*
 * Holds a user's counts and point values as sixteen ints: referral-code and review counters,
 * purchased, acquired and allocated points, and eight make and review values. No constructor is
 * declared, so every field starts at 0, and each field has a plain getter and setter. Nothing is
 * derived or checked; each value changes only when it is written. toString prints all sixteen in
 * declaration order.
 */
package com.telroFen.interview.data;

public class UserPoint {
    /**
     * Private counters, reachable only through their accessors.
     */
    private int referCodeCount, referralCodeConsume, referralCodeTotal, reviewResponseTime, quickReviewCount;
    /**
     * Three point totals kept as independent ints; nothing here relates them, so changing one
     * leaves the other two as they are.
     */
    private int purchasedPoint, acquiredPoint, allocatedPoint;
    /**
     * These eight fields are public, so other code can read and write them directly as well as
     * through the accessors. Both paths touch the same field, and since the setters only assign, a
     * direct write gives the same result as calling the setter.
     */
    public int makeCarPoint,makeAudioCarPoint,makeCarTime,reviewCarPoint,reviewAudioCarPoint,reviewCarTime,makeCarRejectPoint,reviewRejectCarPoint;

    @Override
    public String toString() {
        // An unset field prints as 0, so the output cannot tell a value set to 0 from one never
        // set.
        return "UserPoint{" +
                "referCodeCount=" + referCodeCount +
                ", referralCodeConsume=" + referralCodeConsume +
                ", referralCodeTotal=" + referralCodeTotal +
                ", reviewResponseTime=" + reviewResponseTime +
                ", quickReviewCount=" + quickReviewCount +
                ", purchasedPoint=" + purchasedPoint +
                ", acquiredPoint=" + acquiredPoint +
                ", allocatedPoint=" + allocatedPoint +
                ", makeCarPoint=" + makeCarPoint +
                ", makeAudioCarPoint=" + makeAudioCarPoint +
                ", makeCarTime=" + makeCarTime +
                ", reviewCarPoint=" + reviewCarPoint +
                ", reviewAudioCarPoint=" + reviewAudioCarPoint +
                ", reviewCarTime=" + reviewCarTime +
                ", makeCarRejectPoint=" + makeCarRejectPoint +
                ", reviewRejectCarPoint=" + reviewRejectCarPoint +
                '}';
    }

    /**
     * From here on, the accessors of the public fields return and assign exactly what a direct
     * read or write of the field would.
     */
    public int getMakeCarRejectPoint() {
        return makeCarRejectPoint;
    }

    public void setMakeCarRejectPoint(int makeCarRejectPoint) {
        this.makeCarRejectPoint = makeCarRejectPoint;
    }

    public int getReviewRejectCarPoint() {
        return reviewRejectCarPoint;
    }

    public void setReviewRejectCarPoint(int reviewRejectCarPoint) {
        this.reviewRejectCarPoint = reviewRejectCarPoint;
    }

    public int getMakeCarPoint() {
        return makeCarPoint;
    }

    public void setMakeCarPoint(int makeCarPoint) {
        this.makeCarPoint = makeCarPoint;
    }

    public int getMakeAudioCarPoint() {
        return makeAudioCarPoint;
    }

    public void setMakeAudioCarPoint(int makeAudioCarPoint) {
        this.makeAudioCarPoint = makeAudioCarPoint;
    }

    public int getMakeCarTime() {
        return makeCarTime;
    }

    public void setMakeCarTime(int makeCarTime) {
        this.makeCarTime = makeCarTime;
    }

    public int getReviewCarPoint() {
        return reviewCarPoint;
    }

    public void setReviewCarPoint(int reviewCarPoint) {
        this.reviewCarPoint = reviewCarPoint;
    }

    public int getReviewAudioCarPoint() {
        return reviewAudioCarPoint;
    }

    public void setReviewAudioCarPoint(int reviewAudioCarPoint) {
        this.reviewAudioCarPoint = reviewAudioCarPoint;
    }

    public int getReviewCarTime() {
        return reviewCarTime;
    }

    public void setReviewCarTime(int reviewCarTime) {
        this.reviewCarTime = reviewCarTime;
    }

    /**
     * The accessors for the three private point totals start here; like the others, they only read
     * and assign.
     */
    public int getPurchasedPoint() {
        return purchasedPoint;
    }

    public void setPurchasedPoint(int purchasedPoint) {
        this.purchasedPoint = purchasedPoint;
    }

    public int getAcquiredPoint() {
        return acquiredPoint;
    }

    public void setAcquiredPoint(int acquiredPoint) {
        this.acquiredPoint = acquiredPoint;
    }

    public int getAllocatedPoint() {
        return allocatedPoint;
    }

    public void setAllocatedPoint(int allocatedPoint) {
        this.allocatedPoint = allocatedPoint;
    }

    /**
     * The referral and review counters follow; any int, including a negative one, is accepted.
     */
    public int getReferCodeCount() {
        return referCodeCount;
    }

    public void setReferCodeCount(int referCodeCount) {
        this.referCodeCount = referCodeCount;
    }

    public int getReferralCodeConsume() {
        return referralCodeConsume;
    }

    public void setReferralCodeConsume(int referralCodeConsume) {
        this.referralCodeConsume = referralCodeConsume;
    }

    public int getReferralCodeTotal() {
        return referralCodeTotal;
    }

    public void setReferralCodeTotal(int referralCodeTotal) {
        this.referralCodeTotal = referralCodeTotal;
    }

    public int getReviewResponseTime() {
        return reviewResponseTime;
    }

    public void setReviewResponseTime(int reviewResponseTime) {
        this.reviewResponseTime = reviewResponseTime;
    }

    public int getQuickReviewCount() {
        return quickReviewCount;
    }

    public void setQuickReviewCount(int quickReviewCount) {
        this.quickReviewCount = quickReviewCount;
    }
}
