/*
 * Holds the expert review text for one interview, keyed by interviewId, with two int flags: status
 * and notificationStatus. The setters accept any int, and with no constructor everything starts at
 * 0 or null.
 */
package com.telroFen.interview.data;

public class ExpertReview {

  private int interviewId;
  private String interviewExpertReview;
  private int status;
  /**
   * Tracked apart from status, so changing one leaves the other unchanged.
   */
  private int notificationStatus;

  @Override public String toString() {
    return "ExpertReview{" +
        "interviewId=" + interviewId +
        ", interviewExpertReview='" + interviewExpertReview + '\'' +
        ", status=" + status +
        ", notificationStatus=" + notificationStatus +
        '}';
  }

  public int getNotificationStatus() {
    return notificationStatus;
  }

  public void setNotificationStatus(int notificationStatus) {
    this.notificationStatus = notificationStatus;
  }

  public int getInterviewId() {
    return interviewId;
  }

  public void setInterviewId(int interviewId) {
    this.interviewId = interviewId;
  }

  public String getInterviewExpertReview() {
    return interviewExpertReview;
  }

  public void setInterviewExpertReview(String interviewExpertReview) {
    this.interviewExpertReview = interviewExpertReview;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
