/*
 * Mutable record for one experience entry: an id, the text, a qualities string, an update time, an
 * int status, an audio path, an int make-car status and a reject message. It mirrors Car in
 * keeping qualities behind getQualityJson and setQualityJson, and in holding audioPath and
 * rejectMsg. With no constructor, every field starts at 0 or null.
 */
package com.telroFen.interview.data;

public class Experience {
  private int experienceId;
  private String experienceText;
  /**
   * Read and written only through getQualityJson and setQualityJson.
   */
  private String qualities;
  private long updateTime;
  private int status;
  private String audioPath;
  /**
   * An int kept apart from status, with its own accessors; nothing here limits its values.
   */
  private int makeCarStatus;
  private String rejectMsg;

  /**
   * Includes all eight fields, with the string ones quoted.
   */
  @Override public String toString() {
    return "Experience{" +
        "experienceId=" + experienceId +
        ", experienceText='" + experienceText + '\'' +
        ", qualities='" + qualities + '\'' +
        ", updateTime=" + updateTime +
        ", status=" + status +
        ", audioPath='" + audioPath + '\'' +
        ", makeCarStatus=" + makeCarStatus +
        ", rejectMsg='" + rejectMsg + '\'' +
        '}';
  }

  public String getRejectMsg() {
    return rejectMsg;
  }

  public void setRejectMsg(String rejectMsg) {
    this.rejectMsg = rejectMsg;
  }

  public int getMakeCarStatus() {
    return makeCarStatus;
  }

  public void setMakeCarStatus(int makeCarStatus) {
    this.makeCarStatus = makeCarStatus;
  }

  public String getAudioPath() {
    return audioPath;
  }

  public void setAudioPath(String audioPath) {
    this.audioPath = audioPath;
  }

  public String getQualityJson() {
    return qualities;
  }

  public void setQualityJson(String qualities) {
    this.qualities = qualities;
  }

  public long getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public int getExperienceId() {
    return experienceId;
  }

  public void setExperienceId(int experienceId) {
    this.experienceId = experienceId;
  }

  public String getExperienceText() {
    return experienceText;
  }

  public void setExperienceText(String experienceText) {
    this.experienceText = experienceText;
  }
}
