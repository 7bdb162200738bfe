/*
 * Holds one certification's name, issuing authority, description and time as a plain mutable
 * object; callers fill it through the setters and read it back through the getters, with no checks
 * in between.
 */
package com.telroFen.interview.db;

/**
 * One certification entry. The strings start empty, so concatenating them never yields "null".
 * The time is epoch millis; 0 (the default) means no date.
 */
public class ProfileCertification {
    private String name = "";
    private String issuingAuthority = "";
    private String description = "";
    private long time;

    public String getName() {
        return name;
    }

    /**
     * A null argument is stored as is, so the empty-string default holds only until a setter is
     * given null; the other two string setters behave the same way.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "ProfileCertification{" +
                "name='" + name + '\'' +
                ", issuingAuthority='" + issuingAuthority + '\'' +
                ", description='" + description + '\'' +
                ", time=" + time +
                '}';
    }
}
