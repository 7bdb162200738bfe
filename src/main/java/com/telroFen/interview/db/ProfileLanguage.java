package com.telroFen.interview.db;

/**
 * One language entry. The text defaults to an empty string, so the getter returns "" until set.
 */
public class ProfileLanguage {
    private String languageText = "";

    public String getLanguageText() {
        return languageText;
    }

    public void setLanguageText(String languageText) {
        this.languageText = languageText;
    }

    @Override
    public String toString() {
        return "ProfileLanguage{" +
                "languageText='" + languageText + '\'' +
                '}';
    }
}
