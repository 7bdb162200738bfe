package com.telroFen.interview.data;

/**
 * A worked example of a quality, read from a quality's examples JSON: the experience and its
 * context, action and result.
 */
public class QualityExample {
    private String experience;
    private String context;
    private String action;
    private String result;

    @Override
    public String toString() {
        return "QualityExample{" +
                "experience='" + experience + '\'' +
                ", context='" + context + '\'' +
                ", action='" + action + '\'' +
                ", result='" + result + '\'' +
                '}';
    }

    public String getExperience() {
        return experience;
    }

    public String getContext() {
        return context;
    }

    public String getAction() {
        return action;
    }

    public String getResult() {
        return result;
    }
}
