package com.telroFen.interview.util;

import android.content.Context;
import android.util.Patterns;

import com.google.gson.Gson;
import com.telroFen.interview.data.Address;
import com.telroFen.interview.data.College;
import com.telroFen.interview.data.Profile;
import com.telroFen.interview.data.ProfileComplete;
import com.telroFen.interview.db.ProfileDAO;
import com.telroFen.interview.db.ProfileExperience;
import com.telroFen.interview.db.ProfileExperienceProject;

import java.util.List;

/**
 * Checks that a profile is complete enough to apply to an opening or to make a resume: name,
 * valid e-mail, phone and an address (line 1, state, country) in the contact part, and course,
 * institute, state and country for every college, company, role, start date, state and country
 * for every experience. It marks each of these parts, and each project (valid with its name
 * filled), with its validate flag, which the profile screen shows as normal or incomplete.
 * Without the check flag nothing is checked and every part is marked valid.
 */
public class ProfileValidator {

    private final boolean checkFlag;

    public ProfileValidator(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }

    /**
     * Sets the validate flags of the profile (contact part), its colleges, its experiences and all
     * projects, and returns true when the contact part, colleges and experiences are valid.
     */
    public boolean checkProfile(ProfileComplete profileComplete) {
        boolean contactValid = !checkFlag || (isFilled(profileComplete.getUserName())
                && profileComplete.getEmailId() != null
                && Patterns.EMAIL_ADDRESS.matcher(profileComplete.getEmailId().trim()).matches()
                && isFilled(profileComplete.getPhoneNumber())
                && profileComplete.getAddress() != null
                && isFilled(profileComplete.getAddress().getLine1())
                && isAddressValid(profileComplete.getAddress()));
        profileComplete.setValidateFlag(contactValid);
        boolean valid = contactValid;
        if (profileComplete.getUserEducation() != null
                && profileComplete.getUserEducation().getUserCollegeList() != null) {
            for (College college : profileComplete.getUserEducation().getUserCollegeList()) {
                boolean collegeValid = !checkFlag || (isFilled(college.getCourse())
                        && isFilled(college.getInstituteName())
                        && isAddressValid(college.getInstituteAddress()));
                college.setValidateFlag(collegeValid);
                valid = valid && collegeValid;
            }
        }
        if (profileComplete.getUserExperienceList() != null) {
            for (ProfileExperience experience : profileComplete.getUserExperienceList()) {
                boolean experienceValid = !checkFlag || (isFilled(experience.getCompanyName())
                        && isFilled(experience.getLastRole())
                        && experience.getStartTime() > 0
                        && isAddressValid(experience.getCompanyAddress()));
                experience.setValidateFlag(experienceValid);
                valid = valid && experienceValid;
                checkProjects(experience.getProjectDetails());
            }
        }
        checkProjects(profileComplete.getOtherProjects());
        return valid;
    }

    public void checkProjects(List<ProfileExperienceProject> projects) {
        if (projects != null) {
            for (ProfileExperienceProject project : projects) {
                project.setValidateFlag(!checkFlag || isFilled(project.getName()));
            }
        }
    }

    /**
     * Reads the stored profile and checks it as checkProfile does. With no stored profile the
     * result is false (true without the check flag).
     */
    public boolean checkProfileForUpload(Context context) {
        Profile profile = new ProfileDAO(context).getProfile();
        if (profile == null || profile.getProfileJson() == null) {
            return !checkFlag;
        }
        ProfileComplete profileComplete = new Gson().fromJson(profile.getProfileJson(), ProfileComplete.class);
        if (profileComplete == null) {
            return !checkFlag;
        }
        return checkProfile(profileComplete);
    }

    private static boolean isAddressValid(Address address) {
        return address != null && isFilled(address.getState()) && isFilled(address.getCountry());
    }

    private static boolean isFilled(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
