/*
 * Stores one schooling entry: start and end years, start and end classes as strings, and the
 * institute's address. Every string starts as an empty string and the address as a new Address, so
 * getters return non-null values until a setter is given null.
 */
package com.telroFen.interview.data;

public class School {
    /**
     * Years are Strings, so no numeric parsing or range check happens here; an end year before the
     * start year is accepted.
     */
    private String startYear="";
    private String endYear="";
    private String fromClass="";
    private String endClass="";
    private Address instituteAddress = new Address();

    public String getStartYear() {
        return startYear;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public String getEndYear() {
        return endYear;
    }

    public void setEndYear(String endYear) {
        this.endYear = endYear;
    }

    public String getFromClass() {
        return fromClass;
    }

    public void setFromClass(String fromClass) {
        this.fromClass = fromClass;
    }

    public String getEndClass() {
        return endClass;
    }

    public void setEndClass(String endClass) {
        this.endClass = endClass;
    }

    public Address getInstituteAddress() {
        return instituteAddress;
    }

    /**
     * Stores the given Address reference without copying, replacing the default instance.
     */
    public void setInstituteAddress(Address instituteAddress) {
        this.instituteAddress = instituteAddress;
    }
}
