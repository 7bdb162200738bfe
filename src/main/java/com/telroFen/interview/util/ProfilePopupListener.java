/*
 * Declares the callbacks a profile screen implements to open one edit popup per profile section.
 * Item popups take the item and a mode, the address popups take only an Address, and the contact,
 * about-me and picture popups take no arguments.
 */
package com.telroFen.interview.util;

import com.telroFen.interview.data.Address;
import com.telroFen.interview.data.College;
import com.telroFen.interview.data.ProfileResponsibility;
import com.telroFen.interview.data.ProfileSkill;
import com.telroFen.interview.db.ProfileCertification;
import com.telroFen.interview.db.ProfileExperience;
import com.telroFen.interview.db.ProfileExperienceProject;
import com.telroFen.interview.db.ProfileHobbie;
import com.telroFen.interview.db.ProfileLanguage;

import java.util.ArrayList;

/**
 * Opens the edit popups of the full profile screen. The mode passed with an item tells the popup
 * whether it adds a new item (1) or edits an existing one (2).
 */
public interface ProfilePopupListener {

    void showContactPopUp();

    void showEducationPopUp(College college, int mode);

    void showExperiencePopUp(ProfileExperience profileExperience, int mode);

    void showCertificatePopUp(ProfileCertification certification, int mode);

    void showLanguagePopUp(ProfileLanguage profileLanguage, int mode);

    void showSkillPopUp(ProfileSkill profileSkill, int mode);

    void showHobbiePopUp(ProfileHobbie profileHobbie, int mode);

    void showAboutMePopUp();

    /**
     * Unlike the single-item popups above, this one also receives a whole project list next to the
     * item.
     */
    void showProjectPopUp(ProfileExperienceProject profileExperienceProject,
                          ArrayList<ProfileExperienceProject> projects, int mode);

    /**
     * Takes the other-projects list and, in addition, the experience list.
     */
    void showOtherProjectPopUp(ProfileExperienceProject profileExperienceProject,
                               ArrayList<ProfileExperienceProject> otherProjects,
                               ArrayList<ProfileExperience> experiences, int mode);

    /**
     * The address popups take no mode, only the Address to show.
     */
    void showEducationAddressPopup(Address address);

    void showExperenceAddressPopup(Address address);

    void showContactAddressPopup(Address address);

    /**
     * Like the project popups, this one receives a list next to the item.
     */
    void showResponsibilityPopUp(ProfileResponsibility profileResponsibility,
                                 ArrayList<ProfileResponsibility> responsibilities, int mode);

    void showPicPopUp();
}
