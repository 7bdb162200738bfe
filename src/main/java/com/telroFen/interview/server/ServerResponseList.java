/*
 * Holds the values parsed from one server reply: a list of string ids, a list of integer ids, a
 * user id and a version code. The constructor starts both lists empty and userId as an empty
 * string, so a new instance returns non-null values until a setter replaces them. The setters
 * store the reference they are given without copying it.
 */
package com.telroFen.interview.server;

import java.util.ArrayList;

public class ServerResponseList {

    /**
     * Starts as an empty list. setStringId replaces it with the caller's list, and null is
     * accepted.
     */
    private ArrayList<String> stringId;
    private ArrayList<Integer> intId;
    /**
     * Starts as an empty string, not null, so toString prints empty quotes on a new instance.
     */
    private String userId = "";
    /**
     * Defaults to 0 until setVersionCode is called.
     */
    private int versionCode;


    public ServerResponseList() {
        this.stringId = new ArrayList<>();
        this.intId = new ArrayList<>();

    }

    @Override
    public String toString() {
        // Lists both id lists in full and wraps userId in single quotes.
        return "ServerResponseList{" +
                "stringId=" + stringId +
                ", intId=" + intId +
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

    public ArrayList<String> getStringId() {
        return stringId;
    }

    /**
     * Keeps the caller's list itself, so later changes by either side show in both.
     */
    public void setStringId(ArrayList<String> stringId) {
        this.stringId = stringId;
    }

    public ArrayList<Integer> getIntId() {
        return intId;
    }

    public void setIntId(ArrayList<Integer> intId) {
        this.intId = intId;
    }
}
