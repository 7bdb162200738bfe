/*
 * Mutable data holder for one experience entry. It holds type, company, role and department text,
 * a start and an end time, a responsibilities string alongside a list of ProfileResponsibility, an
 * Address and a list of ProfileExperienceProject. It does no validation and no database access.
 * toString prints every field, including the nested lists and the address, for logging.
 */
package com.telroFen.interview.db;

import com.telroFen.interview.data.Address;
import com.telroFen.interview.data.ProfileResponsibility;

import java.util.ArrayList;

public class ProfileExperience {
    /**
     * Defaults to false. Within this class, only its accessors read or write it.
     */
    private boolean validateFlag;

    /**
     * Text fields start as empty strings, except department and responsibilities, which start as
     * null.
     */
    private String experienceType = "";
    private String companyName = "";
    /**
     * startTime and endTime default to 0, and nothing here checks that the end comes after the
     * start.
     */
    private long startTime;
    private long endTime;
    private String lastRole = "";
    private String department;
    private String responsibilities;

    /**
     * The collections and the address start as empty objects, so the getters return non-null
     * values unless a setter has passed null.
     */
    private ArrayList<ProfileResponsibility> responsibilityList = new ArrayList<>();
    private Address companyAddress = new Address();
    private ArrayList<ProfileExperienceProject> projectDetails = new ArrayList<>();

    /**
     * Returns the live list, so callers who add to it change this object.
     */
    public ArrayList<ProfileResponsibility> getResponsibilityList() {
        return responsibilityList;
    }

    @Override
    public String toString() {
        return "ProfileExperience{" +
                "validateFlag=" + validateFlag +
                ", experienceType='" + experienceType + '\'' +
                ", companyName='" + companyName + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", lastRole='" + lastRole + '\'' +
                ", department='" + department + '\'' +
                ", responsibilities='" + responsibilities + '\'' +
                ", responsibilityList=" + responsibilityList +
                ", companyAddress=" + companyAddress +
                ", projectDetails=" + projectDetails +
                '}';
    }

    public boolean isValidateFlag() {
        return validateFlag;
    }

    public void setValidateFlag(boolean validateFlag) {
        this.validateFlag = validateFlag;
    }

    /**
     * Stores the caller's list reference without copying, so later changes made on either side are
     * shared. setCompanyAddress and setProjectDetails behave the same way.
     */
    public void setResponsibilityList(ArrayList<ProfileResponsibility> responsibilityList) {
        this.responsibilityList = responsibilityList;
    }

    public String getResponsibilities() {
        return responsibilities;
    }

    public void setResponsibilities(String responsibilities) {
        this.responsibilities = responsibilities;
    }

    public Address getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(Address companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getExperienceType() {
        return experienceType;
    }

    public void setExperienceType(String experienceType) {
        this.experienceType = experienceType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLastRole() {
        return lastRole;
    }

    public void setLastRole(String lastRole) {
        this.lastRole = lastRole;
    }

    public ArrayList<ProfileExperienceProject> getProjectDetails() {
        return projectDetails;
    }

    public void setProjectDetails(ArrayList<ProfileExperienceProject> projectDetails) {
        this.projectDetails = projectDetails;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
