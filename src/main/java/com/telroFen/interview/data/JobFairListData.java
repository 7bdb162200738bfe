/*
 * Flattens one job fair and one opening into a single bean. The fair side holds an id, name, logo
 * path, end date and a company list string. The opening side holds an id, status, logo path,
 * location, title, company name, salary cap, industry type, experience range, reference code and
 * end date, and a type string sits alongside both. It has only the implicit constructor and no
 * validation, so each field holds what the last setter stored, or null or 0.
 */
package com.telroFen.interview.data;

public class JobFairListData {
    private int jobFairId;
    private String jobFairName;
    private String jobFairLogoPath;
    /**
     * Both end dates are stored as long values, and this class converts neither.
     */
    private long jobFairEndDate;
    /**
     * An int status that nothing here compares or checks; it reads 0 when never set.
     */
    private int openingStatus;
    private int openingId;
    private String openingLogoPath;
    private String openingLocation;
    private String openingTital;
    private String openingComapnyName;
    /**
     * Only a maximum salary is kept; the class has no minimum counterpart.
     */
    private int openingMaxSalary;
    private String openingIndustryType;
    /**
     * No setter compares the two experience bounds, so a minimum of 5 and a maximum of 2 are
     * stored as given. Code that reads them as a range must handle the order itself.
     */
    private int openingMaxExperience;
    private int openingMinExperience;
    private String openingReferenceCode;
    private long openingEndDate;
    /**
     * A single string, not a list, so any splitting into companies is left to the code that reads
     * it.
     */
    private String jobFairCompanyList;
    private String type;

    /**
     * Prints type first and then every other field except jobFairCompanyList. jobFairEndDate and
     * openingMinExperience appear between single quotes although they are numbers, so an end date
     * of 100 prints as jobFairEndDate='100'.
     */
    @Override
    public String toString() {
        return "JobFairListData{" +
                "type='" + type + '\'' +
                ", jobFairId=" + jobFairId +
                ", jobFairName='" + jobFairName + '\'' +
                ", jobFairLogoPath='" + jobFairLogoPath + '\'' +
                ", jobFairEndDate='" + jobFairEndDate + '\'' +
                ", openingId=" + openingId +
                ", openingLogoPath='" + openingLogoPath + '\'' +
                ", openingLocation='" + openingLocation + '\'' +
                ", openingTital='" + openingTital + '\'' +
                ", openingComapnyName='" + openingComapnyName + '\'' +
                ", openingMaxSalary=" + openingMaxSalary +
                ", openingIndustryType='" + openingIndustryType + '\'' +
                ", openingMaxExperience=" + openingMaxExperience +
                ", openingMinExperience='" + openingMinExperience + '\'' +
                ", openingStatus=" + openingStatus +
                ", openingEndDate=" + openingEndDate +
                ", openingReferenceCode='" + openingReferenceCode + '\'' +
                '}';
    }

    public String getJobFairCompanyList() {
        return jobFairCompanyList;
    }

    public void setJobFairCompanyList(String jobFairCompanyList) {
        this.jobFairCompanyList = jobFairCompanyList;
    }

    public long getJobFairEndDate() {
        return jobFairEndDate;
    }

    public void setJobFairEndDate(long jobFairEndDate) {
        this.jobFairEndDate = jobFairEndDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getJobFairId() {
        return jobFairId;
    }

    public void setJobFairId(int jobFairId) {
        this.jobFairId = jobFairId;
    }

    public String getJobFairName() {
        return jobFairName;
    }

    public void setJobFairName(String jobFairName) {
        this.jobFairName = jobFairName;
    }

    public String getJobFairLogoPath() {
        return jobFairLogoPath;
    }

    public void setJobFairLogoPath(String jobFairLogoPath) {
        this.jobFairLogoPath = jobFairLogoPath;
    }

    public int getOpeningId() {
        return openingId;
    }

    public void setOpeningId(int openingId) {
        this.openingId = openingId;
    }

    public String getOpeningLogoPath() {
        return openingLogoPath;
    }

    public void setOpeningLogoPath(String openingLogoPath) {
        this.openingLogoPath = openingLogoPath;
    }

    public String getOpeningLocation() {
        return openingLocation;
    }

    public void setOpeningLocation(String openingLocation) {
        this.openingLocation = openingLocation;
    }

    public String getOpeningTital() {
        return openingTital;
    }

    public void setOpeningTital(String openingTital) {
        this.openingTital = openingTital;
    }

    public String getOpeningComapnyName() {
        return openingComapnyName;
    }

    public void setOpeningComapnyName(String openingComapnyName) {
        this.openingComapnyName = openingComapnyName;
    }

    public int getOpeningMaxSalary() {
        return openingMaxSalary;
    }

    public void setOpeningMaxSalary(int openingMaxSalary) {
        this.openingMaxSalary = openingMaxSalary;
    }

    public String getOpeningIndustryType() {
        return openingIndustryType;
    }

    public void setOpeningIndustryType(String openingIndustryType) {
        this.openingIndustryType = openingIndustryType;
    }

    public int getOpeningMaxExperience() {
        return openingMaxExperience;
    }

    public void setOpeningMaxExperience(int openingMaxExperience) {
        this.openingMaxExperience = openingMaxExperience;
    }

    public int getOpeningMinExperience() {
        return openingMinExperience;
    }

    public void setOpeningMinExperience(int openingMinExperience) {
        this.openingMinExperience = openingMinExperience;
    }

    public int getOpeningStatus() {
        return openingStatus;
    }

    public void setOpeningStatus(int openingStatus) {
        this.openingStatus = openingStatus;
    }

    public long getOpeningEndDate() {
        return openingEndDate;
    }

    public void setOpeningEndDate(long openingEndDate) {
        this.openingEndDate = openingEndDate;
    }

    public String getOpeningReferenceCode() {
        return openingReferenceCode;
    }

    public void setOpeningReferenceCode(String openingReferenceCode) {
        this.openingReferenceCode = openingReferenceCode;
    }
}
