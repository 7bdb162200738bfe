package com.telroFen.interview.data;

/**
 * A language as sent in the settings' languageList and stored in the language table. The code
 * (for example "en") names the locale and the per-language asset folders.
 */
public class Language {

    private int languageId;
    private String languageName;
    private String languageCode;

    @Override
    public String toString() {
        return "Language{" +
                "languageId=" + languageId +
                ", languageName='" + languageName + '\'' +
                ", languageCode='" + languageCode + '\'' +
                '}';
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
