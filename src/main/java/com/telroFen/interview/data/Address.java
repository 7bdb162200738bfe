/*
 * Holds the six parts of one postal address, with a getter and setter for each part, and toString
 * prints every part in quotes. Because the fields start as "" instead of null, a freshly built
 * Address reads as empty strings.
 */
package com.telroFen.interview.data;

/**
 * A postal address inside the profile JSON (contact, institute and company addresses). Every field
 * starts as "", since the profile screens call equals("") on them without a null check.
 */
public class Address {

    /**
     * The "" start holds only until a setter runs: each setter stores its argument as given, so
     * setLine1(null) makes getLine1 return null.
     */
    private String line1 = "";
    private String line2 = "";
    private String city = "";
    private String state = "";
    private String country = "";
    private String postalCode = "";

    @Override
    public String toString() {
        // Parts print between single quotes, so an empty part shows as '' and a null one as
        // 'null'.
        return "Address{" +
                "line1='" + line1 + '\'' +
                ", line2='" + line2 + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", country='" + country + '\'' +
                ", postalCode='" + postalCode + '\'' +
                '}';
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
