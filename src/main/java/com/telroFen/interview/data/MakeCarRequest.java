/*
 * Holds a user id, a version code and four int values for one request as a mutable bean with
 * getters, setters and toString. Nothing is checked or computed; unset ints read as 0 and userId
 * reads as null.
 */
package com.telroFen.interview.data;

public class MakeCarRequest {
    private String userId;
    private int versionCode;
    private int experienceId;
    private int carId;
    private int actionType;
    private int consumePoint;

    @Override
    public String toString() {
        // The fields print in a different order from their declaration, starting with
        // experienceId.
        return "MakeCarRequest{" +
                "experienceId=" + experienceId +
                ", actionType=" + actionType +
                ", consumePoint=" + consumePoint +
                ", carId=" + carId +
                ", userId='" + userId + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sets only experienceId and actionType; userId stays null, and versionCode, carId and
     * consumePoint stay 0 until their setters are called.
     */
    public MakeCarRequest(int experienceId, int actionType) {
        this.experienceId = experienceId;
        this.actionType = actionType;
    }
    /**
     * Leaves every field at its default, so all ints are 0 and userId is null until set.
     */
    public MakeCarRequest(){

    }
    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getExperienceId() {
        return experienceId;
    }

    public void setExperienceId(int experienceId) {
        this.experienceId = experienceId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getConsumePoint() {
        return consumePoint;
    }

    public void setConsumePoint(int consumePoint) {
        this.consumePoint = consumePoint;
    }

}
