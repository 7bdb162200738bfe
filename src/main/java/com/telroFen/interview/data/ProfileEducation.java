/*
 * Groups a user's school and college entries into two lists, either supplied together through the
 * two-argument constructor or started empty by the no-argument one.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class ProfileEducation {
    private ArrayList<School> userSchoolList = new ArrayList<>();
    private ArrayList<College> userCollegeList = new ArrayList<>();

    /**
     * Keeps the caller's list references as they are, so null arguments leave the getters
     * returning null, and later changes to the passed lists show up here.
     */
    public ProfileEducation(ArrayList<School> userSchoolList, ArrayList<College> userCollegeList) {
        this.userSchoolList = userSchoolList;
        this.userCollegeList = userCollegeList;
    }

    public ProfileEducation(){

    }

    @Override
    public String toString() {
        return "ProfileEducation{" +
                "userSchoolList=" + userSchoolList +
                ", userCollegeList=" + userCollegeList +
                '}';
    }

    public ArrayList<School> getUserSchoolList() {
        return userSchoolList;
    }

    public void setUserSchoolList(ArrayList<School> userSchoolList) {
        this.userSchoolList = userSchoolList;
    }

    public ArrayList<College> getUserCollegeList() {
        return userCollegeList;
    }

    public void setUserCollegeList(ArrayList<College> userCollegeList) {
        this.userCollegeList = userCollegeList;
    }
}
