/*
 * Wraps a list of strings whose only state is that list, set through the constructor or the setter
 * and returned by reference.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class FunctionalAreasList {
    /**
     * The initial empty list is replaced at once by the constructor argument, so constructing with
     * null leaves the field null.
     */
    ArrayList<String> functionalAreasList=new ArrayList<>();


    public FunctionalAreasList(ArrayList<String> functionalAreasList) {
        this.functionalAreasList = functionalAreasList;
    }

    public ArrayList<String> getFunctionalAreasList() {
        return functionalAreasList;
    }

    public void setFunctionalAreasList(ArrayList<String> functionalAreasList) {
        this.functionalAreasList = functionalAreasList;
    }

    @Override
    public String toString() {
        return "FunctionalAreasList{" +
                "functionalAreasList=" + functionalAreasList +
                '}';
    }
}
