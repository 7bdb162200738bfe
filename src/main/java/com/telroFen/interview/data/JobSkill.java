/*
 * Pairs a skill name with a flag. The flag is a String, not a boolean, so callers compare text
 * rather than test true or false.
 */
package com.telroFen.interview.data;

public class JobSkill {
    private String skill;
    private String flag;

    @Override
    public String toString() {
        return "JobSkill{" +
                "skill='" + skill + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
