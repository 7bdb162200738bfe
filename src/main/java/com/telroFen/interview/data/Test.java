package com.telroFen.interview.data;

import java.util.ArrayList;

/**
 * One written test (the "aptitudeTest" object of HttpUrl.aptitudeTestData): its sections in the
 * order they are taken. evaluationType is shown as the test's name.
 */
public class Test {
    private int testId;
    private String evaluationType;
    private int openingId;
    private int attemptCount;
    private ArrayList<AptitudeSection> sectionList;

    @Override
    public String toString() {
        return "Test{" +
                "testId=" + testId +
                ", evaluationType='" + evaluationType + '\'' +
                ", openingId=" + openingId +
                ", attemptCount=" + attemptCount +
                ", sectionList=" + sectionList +
                '}';
    }

    public int getTestId() {
        return testId;
    }

    public String getEvaluationType() {
        return evaluationType;
    }

    public ArrayList<AptitudeSection> getSectionList() {
        return sectionList;
    }
}
