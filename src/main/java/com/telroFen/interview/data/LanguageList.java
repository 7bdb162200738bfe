/*
 * Wraps a list of Language objects. The no-argument constructor starts it empty, while the list
 * constructor and setter store the given reference, null included, and the getter returns that
 * same list.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class LanguageList {
    private ArrayList<Language> languageList = new ArrayList<>();

    public LanguageList() {
    }

    public LanguageList(ArrayList<Language> languageList) {
        this.languageList = languageList;
    }

    @Override
    public String toString() {
        return "LanguageList{" +
                "languageList=" + languageList +
                '}';
    }

    public ArrayList<Language> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(ArrayList<Language> languageList) {
        this.languageList = languageList;
    }
}
