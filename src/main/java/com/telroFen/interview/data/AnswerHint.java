/*
 * Plain holder for one hint attached to a question. It is keyed by its own id and the question id
 * and carries free hint text and a string status. The three-argument constructor leaves status
 * null, and the no-argument constructor leaves the ints at 0 and the strings null.
 */
package com.telroFen.interview.data;

public class AnswerHint {


  private int answerHintId;
  private int questionId;
  private String hintText;
  private String status;

  /**
   * Renders all four fields, with the two strings quoted.
   */
  @Override public String toString() {
    return "AnswerHint{" +
        "answerHintId=" + answerHintId +
        ", questionId=" + questionId +
        ", hintText='" + hintText + '\'' +
        ", status='" + status + '\'' +
        '}';
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public AnswerHint() {}

  /**
   * Status is not taken here, so it stays null until setStatus is called.
   */
  public AnswerHint(int answerHintId, int questionId, String hintText) {
    this.answerHintId = answerHintId;
    this.questionId = questionId;
    this.hintText = hintText;
  }


  public int getAnswerHintId() {
    return answerHintId;
  }

  public void setAnswerHintId(int answerHintId) {
    this.answerHintId = answerHintId;
  }

  public int getQuestionId() {
    return questionId;
  }

  public void setQuestionId(int questionId) {
    this.questionId = questionId;
  }

  public String getHintText() {
    return hintText;
  }

  public void setHintText(String hintText) {
    this.hintText = hintText;
  }
}
