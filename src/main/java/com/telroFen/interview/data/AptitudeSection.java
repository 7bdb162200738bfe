/*
 * Carries one test section, with its id, name, description, time limit, attempt count and question
 * list, and exposes most of them only through getters.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

/**
 * One section of a written test, with its questions. totalTime is the section's time limit in
 * milliseconds.
 */
public class AptitudeSection {
    private int id;
    private String name;
    private String description;
    private long totalTime;
    /**
     * Has no getter; it appears only in toString.
     */
    private int attemptCount;
    private ArrayList<AptitudeQuestion> questionList;

    @Override
    public String toString() {
        return "AptitudeSection{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", totalTime=" + totalTime +
                ", attemptCount=" + attemptCount +
                ", questionList=" + questionList +
                '}';
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * There is no setter, so the limit keeps whatever value the object was built with.
     */
    public long getTotalTime() {
        return totalTime;
    }

    /**
     * Returns the stored list itself, so adding or removing questions through it changes this
     * section.
     */
    public ArrayList<AptitudeQuestion> getQuestionList() {
        return questionList;
    }
}
