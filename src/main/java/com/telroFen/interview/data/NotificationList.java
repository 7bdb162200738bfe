/*
 * Wraps a list of Notification objects with a getter, a setter and toString; the no-argument form
 * starts with an empty list.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class NotificationList {


    private ArrayList<Notification> notificationList = new ArrayList<Notification>();

    @Override
    public String toString() {
        return "NotificationList{" +
                "notificationList=" + notificationList +
                '}';
    }

    public NotificationList(){

    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show here; a null
     * argument leaves the field null.
     */
    public NotificationList(ArrayList<Notification> notificationList){
        this.notificationList = notificationList;

    }

    public ArrayList<Notification> getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(ArrayList<Notification> notificationList) {
        this.notificationList = notificationList;
    }
}
