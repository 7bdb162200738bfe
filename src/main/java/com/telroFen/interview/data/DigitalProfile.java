/*
 * Carries the digital profile both as plain fields and as stored JSON text. Every field has a
 * getter and setter that store and return values unchanged. The class adds no checks, so keeping
 * profileJson in step with the other fields is left to the callers that write it.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

/**
 * The user's digital profile. The digital_profile table keeps userId, profileJson and
 * profileStatus; the other fields live only inside profileJson, which is this object written with
 * Gson (so field names are its JSON keys).
 */
public class DigitalProfile {

    /**
     * The profile row's key; it is a String, not an int like the ids in the other data classes.
     */
    private String userId;
    private String name;
    private String emailId;
    /**
     * Spelled collageName; Gson uses field names as keys by default, so renaming this field also
     * renames its JSON key.
     */
    private String collageName;
    private String city;
    /**
     * The label of the chosen experience button (the freshers or experienced string).
     */
    private String experience;
    /**
     * Null until set.
     */
    private ArrayList<String> jobTypeList;
    /**
     * Held as raw text; toString prints it in full, so a large profile produces long log text.
     */
    private String profileJson;
    /**
     * An int, so it reads 0 until setProfileStatus runs.
     */
    private int profileStatus;

    @Override
    public String toString() {
        return "DigitalProfile{" +
                "userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", emailId='" + emailId + '\'' +
                ", collageName='" + collageName + '\'' +
                ", city='" + city + '\'' +
                ", experience='" + experience + '\'' +
                ", jobTypeList=" + jobTypeList +
                ", profileJson='" + profileJson + '\'' +
                ", profileStatus=" + profileStatus +
                '}';
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getCollageName() {
        return collageName;
    }

    public void setCollageName(String collageName) {
        this.collageName = collageName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public ArrayList<String> getJobTypeList() {
        return jobTypeList;
    }

    public void setJobTypeList(ArrayList<String> jobTypeList) {
        this.jobTypeList = jobTypeList;
    }

    public String getProfileJson() {
        return profileJson;
    }

    public void setProfileJson(String profileJson) {
        this.profileJson = profileJson;
    }

    public int getProfileStatus() {
        return profileStatus;
    }

    public void setProfileStatus(int profileStatus) {
        this.profileStatus = profileStatus;
    }
}
