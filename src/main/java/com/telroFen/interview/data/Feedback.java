/*
 * Simple mutable holder for one piece of feedback text, with its own id and an opening id; with no
 * constructor, the ints start at 0 and the text at null.
 */
package com.telroFen.interview.data;

public class Feedback {

  private int id;
  /**
   * Links the feedback to an opening by id only, and nothing here checks that the value is valid.
   */
  private int openingId;
  private String feedbackText;

  @Override public String toString() {
    return "Feedback{" +
        "id=" + id +
        ", openingId=" + openingId +
        ", feedbackText='" + feedbackText + '\'' +
        '}';
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getOpeningId() {
    return openingId;
  }

  public void setOpeningId(int openingId) {
    this.openingId = openingId;
  }

  public String getFeedbackText() {
    return feedbackText;
  }

  public void setFeedbackText(String feedbackText) {
    this.feedbackText = feedbackText;
  }
}
