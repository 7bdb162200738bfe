/*
 * Bundles one answer to an aptitude question. It holds the ids that place the answer (opening,
 * test, section, question, attempt), the user's answer and its timing, the question's text, type,
 * options and names, and the scoring fields answer, score and result. Every field has a plain
 * getter and setter with no checks, and toString prints all eighteen fields, quoting the String
 * ones.
 */
package com.telroFen.interview.data;

/**
 * One stored answer to an aptitude test question, one row of the aptitude response table. It is
 * also sent to the server inside JobInterviewUserResponse. Every field is 0 or null until set.
 */
public class JobAptitudeQuestionUserResponse {
    /**
     * Row id of this response. It stays 0 until setUserResponseId runs, so a fresh object cannot
     * be told apart from one whose id really is 0.
     */
    private int userResponseId;
    /**
     * openingId, sectionId, questionId and testId, together with attemptCount, pick out which
     * question of which attempt this answer belongs to; nothing checks them against each other.
     */
    private int openingId;
    private int sectionId;
    private int questionId;
    /**
     * The user's answer as text; it is null when nothing was set, which is not the same as an
     * empty answer "".
     */
    private String userResponse;
    /**
     * An int status with no meaning given here; it reads 0 until set.
     */
    private int status;
    /**
     * userResponseTime is a point in time, while consumeTime below is a duration; both are longs
     * and both default to 0.
     */
    private long userResponseTime;
    private int attemptCount;
    private int testId;
    /**
     * Milliseconds spent on the question.
     */
    private long consumeTime;
    /**
     * The question text, section name and test name are stored on the row itself, next to the ids.
     */
    private String questionText;
    private String sectionName;
    private String testName;
    /**
     * answer, score and result are kept apart from userResponse; nothing in this class compares
     * them or computes score.
     */
    private String answer;
    /**
     * A double, so fractional scores such as 0.5 are kept exactly as set.
     */
    private double score;
    /**
     * All options are held in one String rather than a list, and the class never splits it.
     */
    private String optionString;
    private String questionType;
    private String result;

    @Override
    public String toString() {
        // Field order follows the declarations; a field added to the class but not to this method
        // is left out of the log text.
        return "JobAptitudeQuestionUserResponse{" +
                "userResponseId=" + userResponseId +
                ", openingId=" + openingId +
                ", sectionId=" + sectionId +
                ", questionId=" + questionId +
                ", userResponse='" + userResponse + '\'' +
                ", status=" + status +
                ", userResponseTime=" + userResponseTime +
                ", attemptCount=" + attemptCount +
                ", testId=" + testId +
                ", consumeTime=" + consumeTime +
                ", questionText='" + questionText + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", testName='" + testName + '\'' +
                ", answer='" + answer + '\'' +
                ", score=" + score +
                ", optionString='" + optionString + '\'' +
                ", questionType='" + questionType + '\'' +
                ", result='" + result + '\'' +
                '}';
    }

    public int getUserResponseId() {
        return userResponseId;
    }

    public void setUserResponseId(int userResponseId) {
        this.userResponseId = userResponseId;
    }

    public int getOpeningId() {
        return openingId;
    }

    public void setOpeningId(int openingId) {
        this.openingId = openingId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getUserResponse() {
        return userResponse;
    }

    public void setUserResponse(String userResponse) {
        this.userResponse = userResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserResponseTime() {
        return userResponseTime;
    }

    public void setUserResponseTime(long userResponseTime) {
        this.userResponseTime = userResponseTime;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public long getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(long consumeTime) {
        this.consumeTime = consumeTime;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getOptionString() {
        return optionString;
    }

    public void setOptionString(String optionString) {
        this.optionString = optionString;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
