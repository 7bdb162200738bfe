/*
 * Carries one question's data: statement and hint text, three ids, paths for question audio,
 * answer and video, and a UserAnswer object. Each value is set and read separately. Nothing ties
 * the ids, paths and answer together, so keeping them consistent is up to whoever fills the
 * object. toString prints all of them.
 */
package com.telroFen.interview.data;

//this class is for handling interview practise data
public class InterviewPractiseData {
    /**
     * Paths are plain strings. The class never checks that a file exists at any of them; an unset
     * one prints as null.
     */
    private String questionVoicePath;
    /**
     * Held by reference, so getUserAnswers returns the same object that was set. toString prints
     * it through UserAnswer's own toString, or null when unset.
     */
    private UserAnswer userAnswers;
    private String statementText;
    private String hintText;
    /**
     * questionStatementId, interviewId and questionId are independent ints that start at 0.
     * Nothing checks that they match one another.
     */
    private int questionStatementId;
    private String answerPath;
    private int interviewId;
    private int questionId;
    private String videoPath;
    @Override
    public String toString() {
        return "InterviewPractiseData{" +
                "questionVoicePath='" + questionVoicePath + '\'' +
                ", userAnswers=" + userAnswers +
                ", statementText='" + statementText + '\'' +
                ", hintText='" + hintText + '\'' +
                ", questionStatementId=" + questionStatementId +
                ", answerPath='" + answerPath + '\'' +
                ", interviewId=" + interviewId +
                ", questionId=" + questionId +
                ", videoPath='" + videoPath + '\'' +
                '}';
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getInterviewId() {
        return interviewId;
    }

    public void setInterviewId(int interviewId) {
        this.interviewId = interviewId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getAnswerPath() {
        return answerPath;
    }

    public void setAnswerPath(String answerPath) {
        this.answerPath = answerPath;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public int getQuestionStatementId() {
        return questionStatementId;
    }

    public void setQuestionStatementId(int questionStatementId) {
        this.questionStatementId = questionStatementId;
    }

    public String getQuestionVoicePath() {
        return questionVoicePath;
    }

    public void setQuestionVoicePath(String questionVoicePath) {
        this.questionVoicePath = questionVoicePath;
    }

    public UserAnswer getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(UserAnswer userAnswers) {
        this.userAnswers = userAnswers;
    }

    public String getStatementText() {
        return statementText;
    }

    public void setStatementText(String statementText) {
        this.statementText = statementText;
    }
}
