/*
 * Holds one statement of a question: its id, the owning question's id, the text, an audio path and
 * an int audio status, plus a separate String status. The five-argument constructor sets
 * everything except status. Under either constructor, status keeps its empty-string default until
 * setStatus is called.
 */
package com.telroFen.interview.data;

public class QuestionStatement {
    private int questionStatementId;
    private int questionId;
    private String questionStatementText;
    private String questionStatementAudioPath;
    /**
     * An int kept apart from the String status field below; the two are read and written
     * independently.
     */
    private int audioStatus;
   /**
    * Starts as an empty string rather than null, so callers can print or compare it without a null
    * check unless setStatus(null) is called.
    */
   private String status="";

    public QuestionStatement(){

    }
    /**
     * Leaves status at its empty-string default; set it afterwards if needed.
     */
    public QuestionStatement(int questionStatementId, int questionId, String questionStatementText, String questionStatementAudioPath,int audioStatus) {
        this.questionStatementId = questionStatementId;
        this.questionId = questionId;
        this.questionStatementText = questionStatementText;
        this.questionStatementAudioPath = questionStatementAudioPath;
        this.audioStatus = audioStatus;
    }

    /**
     * With the default status this prints status='' at the end, which tells an unset status apart
     * from the text 'null'.
     */
    @Override
    public String toString() {
        return "QuestionStatement{" +
                "questionStatementId=" + questionStatementId +
                ", questionId=" + questionId +
                ", questionStatementText='" + questionStatementText + '\'' +
                ", questionStatementAudioPath='" + questionStatementAudioPath + '\'' +
                ", audioStatus=" + audioStatus +
                ", status='" + status + '\'' +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }

    public int getQuestionStatementId() {
        return questionStatementId;
    }

    public void setQuestionStatementId(int questionStatementId) {
        this.questionStatementId = questionStatementId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionStatementText() {
        return questionStatementText;
    }

    public void setQuestionStatementText(String questionStatementText) {
        this.questionStatementText = questionStatementText;
    }

    public String getQuestionStatementAudioPath() {
        return questionStatementAudioPath;
    }

    public void setQuestionStatementAudioPath(String questionStatementAudioPath) {
        this.questionStatementAudioPath = questionStatementAudioPath;
    }
}
