package com.telroFen.interview.data;

/**
 * One row of the country_language table: a language chosen for a country. mappingCountryId is the
 * country whose content is used for that language; status marks the current choice.
 */
public class CountryLanguage {

    private int languageId;
    private int countryId;
    private int mappingCountryId;
    private int status;

    @Override
    public String toString() {
        return "CountryLanguage{" +
                "languageId=" + languageId +
                ", countryId=" + countryId +
                ", mappingCountryId=" + mappingCountryId +
                ", status=" + status +
                '}';
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getMappingCountryId() {
        return mappingCountryId;
    }

    public void setMappingCountryId(int mappingCountryId) {
        this.mappingCountryId = mappingCountryId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
