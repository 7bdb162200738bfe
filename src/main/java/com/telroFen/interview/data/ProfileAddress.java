package com.telroFen.interview.data;

/**
 * One extra address of a profile, with the kind of address it is. Like the rest of
 * ProfileComplete it starts with "" and an empty Address. Only Gson reads and writes it.
 */
public class ProfileAddress {
    private String addressType = "";
    private Address address = new Address();

    @Override
    public String toString() {
        return "ProfileAddress{" +
                "addressType='" + addressType + '\'' +
                ", address=" + address +
                '}';
    }
}
