package com.telroFen.interview.db;

/**
 * One project, either standalone or nested under a ProfileExperience. The strings start empty, so
 * the popups can concatenate them for their emptiness check. Times are epoch millis: 0 means not
 * set, and an end time of -1 means the project is ongoing ("till now"). equals is identity, so
 * list removal finds the very object that was edited.
 */
public class ProfileExperienceProject {
    /**
     * Defaults to false; ProfileValidator.checkProfile sets it.
     */
    private boolean validateFlag;

    private String name = "";
    private String role = "";
    private String clientName = "";
    private String companyName = "";
    private String moduleName = "";
    private String teamSize = "";
    private String technology = "";
    private String selfTechnology = "";
    private String responsibilities = "";
    private String description = "";
    private long startTime;
    private long endTime;

    public boolean isValidateFlag() {
        return validateFlag;
    }

    public void setValidateFlag(boolean validateFlag) {
        this.validateFlag = validateFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    /**
     * No popup edits the company name; it only comes from the stored profile JSON.
     */
    public String getCompanyName() {
        return companyName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getTeamSize() {
        return teamSize;
    }

    public void setTeamSize(String teamSize) {
        this.teamSize = teamSize;
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public String getSelfTechnology() {
        return selfTechnology;
    }

    public void setSelfTechnology(String selfTechnology) {
        this.selfTechnology = selfTechnology;
    }

    public String getResponsibilities() {
        return responsibilities;
    }

    public void setResponsibilities(String responsibilities) {
        this.responsibilities = responsibilities;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    @Override
    public String toString() {
        return "ProfileExperienceProject{" +
                "validateFlag=" + validateFlag +
                ", name='" + name + '\'' +
                ", role='" + role + '\'' +
                ", clientName='" + clientName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", moduleName='" + moduleName + '\'' +
                ", teamSize='" + teamSize + '\'' +
                ", technology='" + technology + '\'' +
                ", selfTechnology='" + selfTechnology + '\'' +
                ", responsibilities='" + responsibilities + '\'' +
                ", description='" + description + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
