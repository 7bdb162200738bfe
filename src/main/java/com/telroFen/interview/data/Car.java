/*
 * Mutable record for one car entry. It holds the context, action and result texts, a qualities
 * string, an update time, an audio path and several int and string status fields.
 * SendReviewCarDataAsycTask reads carStatus and audioPath to decide whether to upload and how.
 * Some accessors do not match their field names: getQualityJson and setQualityJson use qualities,
 * and getReviewCarStatus and setReviewCarStatus use status. With no constructor, every field
 * starts at 0 or null.
 */
package com.telroFen.interview.data;

public class Car {

  private int incidentFlag;
  private int carId;
  private String context;
  private String action;
  private String result;
  private String qualities;
  private long updateTime;
  /**
   * The send task treats an empty string here as no recording, and it also checks that the file
   * exists before sending audio.
   */
  private String audioPath;
  /**
   * The send task compares this with AppConsents.CAR_STATUS_NOT_SENT both before uploading and
   * after reloading the car.
   */
  private int carStatus;

  /**
   * This int is separate from the String status field below, and each has its own accessors.
   */
  private int reviewStatus;
  private int carType;
  private String rejectMsg;
  /**
   * This is reached through getReviewCarStatus and setReviewCarStatus; no getStatus exists.
   */
  private String status;

  public int getIncidentFlag() {
    return incidentFlag;
  }

  public void setIncidentFlag(int incidentFlag) {
    this.incidentFlag = incidentFlag;
  }

  /**
   * Prints every field, with incidentFlag near the end even though it is declared first.
   */
  @Override public String toString() {
    return "Car{" +
        "carId=" + carId +
        ", context='" + context + '\'' +
        ", action='" + action + '\'' +
        ", result='" + result + '\'' +
        ", qualities='" + qualities + '\'' +
        ", updateTime=" + updateTime +
        ", audioPath='" + audioPath + '\'' +
        ", carStatus=" + carStatus +
        ", reviewStatus=" + reviewStatus +
        ", carType=" + carType +
        ", rejectMsg='" + rejectMsg + '\'' +
        ", incidentFlag=" + incidentFlag +
        ", status='" + status + '\'' +
        '}';
  }

  public String getRejectMsg() {
    return rejectMsg;
  }

  public void setRejectMsg(String rejectMsg) {
    this.rejectMsg = rejectMsg;
  }

  public String getReviewCarStatus() {
    return status;
  }

  public void setReviewCarStatus(String status) {
    this.status = status;
  }

  public int getReviewStatus() {
    return reviewStatus;
  }

  public void setReviewStatus(int reviewStatus) {
    this.reviewStatus = reviewStatus;
  }

  public int getCarType() {
    return carType;
  }

  public void setCarType(int carType) {
    this.carType = carType;
  }

  public int getCarStatus() {
    return carStatus;
  }

  public void setCarStatus(int carStatus) {
    this.carStatus = carStatus;
  }

  public String getAudioPath() {
    return audioPath;
  }

  public void setAudioPath(String audioPath) {
    this.audioPath = audioPath;
  }
  
  public long getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  /**
   * Returns the qualities field under the name QualityJson.
   */
  public String getQualityJson() {
    return qualities;
  }

  public void setQualityJson(String qualities) {
    this.qualities = qualities;
  }

  public int getCarId() {
    return carId;
  }

  public void setCarId(int carId) {
    this.carId = carId;
  }

  public String getContext() {
    return context;
  }

  public void setContext(String context) {
    this.context = context;
  }

  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public String getResult() {
    return result;
  }

  public void setResult(String result) {
    this.result = result;
  }
}
