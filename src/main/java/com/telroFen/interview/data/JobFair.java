/*
 * Holds one job fair's id, name, description, company list, functional area, logo path, three
 * dates, reference code and status. Each field has a getter and setter that store and return
 * values unchanged. toString prints every field and quotes the String ones.
 */
package com.telroFen.interview.data;

/**
 * One job fair, as sent by the server in JobFairList and stored by JobFairDAO. The dates are raw
 * longs, stored as given.
 */
public class JobFair {
    private int jobFairId;
    private String name;
    private String description;
    /**
     * companyList and functionalArea are single Strings, not lists; the class never splits or
     * checks them.
     */
    private String companyList;
    private String functionalArea;
    private String logoPath;
    /**
     * createDate, startDate and endDate are raw longs. Nothing converts them or checks that
     * startDate comes before endDate, so an endDate that was never set stays 0 and compares as
     * earlier than any real start.
     */
    private long createDate;
    private long startDate;
    private long endDate;
    /**
     * Kept as given; null until setReferenceCode runs.
     */
    private String referenceCode;
    /**
     * An int status, 0 until set; the class gives its values no meaning.
     */
    private int status;

    @Override
    public String toString() {
        return "JobFair{" +
                "jobFairId=" + jobFairId +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", companyList='" + companyList + '\'' +
                ", functionalArea='" + functionalArea + '\'' +
                ", logoPath='" + logoPath + '\'' +
                ", createDate=" + createDate +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", referenceCode='" + referenceCode + '\'' +
                ", status=" + status +
                '}';
    }

    public int getJobFairId() {
        return jobFairId;
    }

    public void setJobFairId(int jobFairId) {
        this.jobFairId = jobFairId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCompanyList() {
        return companyList;
    }

    public void setCompanyList(String companyList) {
        this.companyList = companyList;
    }

    public String getFunctionalArea() {
        return functionalArea;
    }

    public void setFunctionalArea(String functionalArea) {
        this.functionalArea = functionalArea;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
