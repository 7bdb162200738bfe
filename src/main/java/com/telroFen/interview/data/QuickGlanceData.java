/*
 * Collects a compact summary for one question: its id and objective, a type code, a hint, the
 * user's answer text, a statement id and a help video URL. There is no constructor, so strings
 * start null and ints start at zero until their setters run. Nothing is validated.
 */
package com.telroFen.interview.data;

public class QuickGlanceData {
    private int questionId;
    private String questionObjective;
    private int questionType;
    private String hint;
    /**
     * Exposed through getUserAnswerer and setUserAnswerer; renaming the field alone would not
     * change those accessor names.
     */
    private String userAnswerer;
    private int statementId;
    /**
     * Kept as a plain String; it is not parsed or checked as a URL here.
     */
    private String videoHelpUrl;

    /**
     * Prints fields in a different order from their declaration, beginning with the objective,
     * answer and hint before the ids.
     */
    @Override
    public String toString() {
        return "QuickGlanceData{" +
                "questionObjective='" + questionObjective + '\'' +
                ", userAnswerer='" + userAnswerer + '\'' +
                ", hint='" + hint + '\'' +
                ", questionId=" + questionId +
                ", questionType=" + questionType +
                ", statementId=" + statementId +
                ", videoHelpUrl='" + videoHelpUrl + '\'' +
                '}';
    }

    public String getVideoHelpUrl() {
        return videoHelpUrl;
    }

    public void setVideoHelpUrl(String videoHelpUrl) {
        this.videoHelpUrl = videoHelpUrl;
    }

    public int getStatementId() {
        return statementId;
    }

    public void setStatementId(int statementId) {
        this.statementId = statementId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getQuestionObjective() {
        return questionObjective;
    }

    public void setQuestionObjective(String questionObjective) {
        this.questionObjective = questionObjective;
    }

    public String getUserAnswerer() {
        return userAnswerer;
    }

    public void setUserAnswerer(String userAnswerer) {
        this.userAnswerer = userAnswerer;
    }
}
