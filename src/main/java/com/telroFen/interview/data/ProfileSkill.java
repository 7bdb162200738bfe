/*
 * Wraps one skill's text, kept as an empty string until set, and prints it in toString.
 */
package com.telroFen.interview.data;

public class ProfileSkill{
    private String skillText = "";

    public ProfileSkill() {

    }

    public String getSkillText() {
        return skillText;
    }

    public void setSkillText(String skillText) {
        this.skillText = skillText;
    }

    @Override
    public String toString() {
        return "ProfileSkill{" +
                "skillText='" + skillText + '\'' +
                '}';
    }
}
