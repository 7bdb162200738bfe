/*
 * Describes one question of an opening: the opening id, the question's own id, two text fields and
 * an audio path. It has only the implicit constructor, so the strings start null and the ids 0.
 * toString prints all five fields.
 */
package com.telroFen.interview.data;

public class JobInterviewQuestion {
    private int openingId;
    private int openingQuestionId;
    /**
     * questionText and questionReadingText are independent; setting one never fills in the other,
     * so either may be null while the other is set.
     */
    private String questionText;
    private String questionReadingText;
    private String questionAudioPath;

    public int getOpeningId() {
        return openingId;
    }

    public void setOpeningId(int openingId) {
        this.openingId = openingId;
    }

    public int getOpeningQuestionId() {
        return openingQuestionId;
    }

    public void setOpeningQuestionId(int openingQuestionId) {
        this.openingQuestionId = openingQuestionId;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getQuestionReadingText() {
        return questionReadingText;
    }

    public void setQuestionReadingText(String questionReadingText) {
        this.questionReadingText = questionReadingText;
    }

    public String getQuestionAudioPath() {
        return questionAudioPath;
    }

    public void setQuestionAudioPath(String questionAudioPath) {
        this.questionAudioPath = questionAudioPath;
    }

    @Override
    public String toString() {
        return "JobInterviewQuestion{" +
                "openingId=" + openingId +
                ", openingQuestionId=" + openingQuestionId +
                ", questionText='" + questionText + '\'' +
                ", questionReadingText='" + questionReadingText + '\'' +
                ", questionAudioPath='" + questionAudioPath + '\'' +
                '}';
    }
}
