/*
 * Mutable record for one education entry: institute id and name, course, subject, activity,
 * grades, start and end years held as longs, an Address, and a validateFlag that starts false. The
 * string fields start as "" and the address as a fresh Address. On a new College, these getters
 * therefore return non-null values until a setter is given null.
 */
package com.telroFen.interview.data;

public class College {

  private boolean validateFlag;
  private int instituteId;
  private long startYear;
  private long endYear;
  /**
   * These strings start empty rather than null, so a new object prints and compares as "" in
   * toString and equals checks.
   */
  private String course = "";
  private String instituteName = "";
  private String subject = "";
  /**
   * Each College builds its own Address, so two new instances never share one.
   */
  private Address instituteAddress = new Address();
  private String activity = "";
  private String grades = "";

  @Override public String toString() {
    return "College{" +
        "validateFlag=" + validateFlag +
        ", instituteId=" + instituteId +
        ", startYear=" + startYear +
        ", endYear=" + endYear +
        ", course='" + course + '\'' +
        ", instituteName='" + instituteName + '\'' +
        ", subject='" + subject + '\'' +
        ", instituteAddress=" + instituteAddress +
        ", activity='" + activity + '\'' +
        ", grades='" + grades + '\'' +
        '}';
  }

  public boolean isValidateFlag() {
    return validateFlag;
  }

  public void setValidateFlag(boolean validateFlag) {
    this.validateFlag = validateFlag;
  }

  public String getSubject() {
    return subject;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public String getInstituteName() {
    return instituteName;
  }

  public void setInstituteName(String instituteName) {
    this.instituteName = instituteName;
  }

  public String getActivity() {
    return activity;
  }

  public void setActivity(String activity) {
    this.activity = activity;
  }

  public String getGrades() {
    return grades;
  }

  public void setGrades(String grades) {
    this.grades = grades;
  }

  public long getStartYear() {
    return startYear;
  }

  public void setStartYear(long startYear) {
    this.startYear = startYear;
  }

  public long getEndYear() {
    return endYear;
  }

  public void setEndYear(long endYear) {
    this.endYear = endYear;
  }

  public Address getInstituteAddress() {
    return instituteAddress;
  }

  /**
   * Stores the given reference as is, so the caller and this College share the same Address, and
   * null is accepted.
   */
  public void setInstituteAddress(Address instituteAddress) {
    this.instituteAddress = instituteAddress;
  }

  public String getCourse() {
    return course;
  }

  public void setCourse(String course) {
    this.course = course;
  }
}
