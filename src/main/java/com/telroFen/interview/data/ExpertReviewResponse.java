/*
 * Aggregates a whole expert review: a float score, advice, an expert comment, per-question
 * responses, tips, help-like items and a QuickReviewResult behavioural assessment. The fields are
 * package-private and there is no constructor, so the lists and objects stay null until set. The
 * getters hand back the stored ArrayList itself, so a caller that edits it changes this object.
 */
package com.telroFen.interview.data;

import com.telroFen.interview.audio.QuickReviewResult;

import java.util.ArrayList;

/**
 * Helper class for storing all the expert review of an interview it also contains list of question response of an interview i.e List<ExpertReviewQuestionResponse>
 */

public class ExpertReviewResponse {
    /**
     * toString prints this under the label "rating", not "score".
     */
    float score;
    String advice;
    /**
     * Stays null until setQuestionResponseList is called, so callers must check before iterating.
     */
    ArrayList<ExpertReviewQuestionResponse> questionResponseList;
    ArrayList<String> tips;
    String expertComment;
    ArrayList<String> helpLike;
    QuickReviewResult behaviouralAssessment;

    @Override
    public String toString() {
        // Puts behaviouralAssessment first, prints the lists through ArrayList.toString, and
        // labels score as rating.
        return "ExpertReviewResponse{" +
                "behaviouralAssessment=" + behaviouralAssessment +
                ", questionResponseList=" + questionResponseList +
                ", tips=" + tips +
                ", expertComment='" + expertComment + '\'' +
                ", helpLike=" + helpLike +
                ", rating=" + score +
                ", advice='" + advice + '\'' +
                '}';
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it show up here.
     */
    public ArrayList<ExpertReviewQuestionResponse> getQuestionResponseList() {
        return questionResponseList;
    }

    public void setQuestionResponseList(ArrayList<ExpertReviewQuestionResponse> questionResponseList) {
        this.questionResponseList = questionResponseList;
    }

    public ArrayList<String> getTips() {
        return tips;
    }

    public void setTips(ArrayList<String> tips) {
        this.tips = tips;
    }

    public String getExpertComment() {
        return expertComment;
    }

    public void setExpertComment(String expertComment) {
        this.expertComment = expertComment;
    }

    public ArrayList<String> getHelpLike() {
        return helpLike;
    }

    public void setHelpLike(ArrayList<String> helpLike) {
        this.helpLike = helpLike;
    }

    public QuickReviewResult getBehaviouralAssessment() {
        return behaviouralAssessment;
    }

    public void setBehaviouralAssessment(QuickReviewResult behaviouralAssessment) {
        this.behaviouralAssessment = behaviouralAssessment;
    }

}
