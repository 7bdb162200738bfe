/*
 * Holds one user's full profile as a plain in-memory object: scalar text fields, a date-of-birth
 * number, a nested Address and ProfileEducation, and seven lists of profile entries. Each field is
 * set through a public setter and read through a matching getter with no checks or copying, so the
 * only logic is in construction and toString. The constructor stamps the user id from the given
 * Context, and everything else starts empty until the caller fills it.
 */
package com.telroFen.interview.data;

import android.content.Context;

import com.telroFen.interview.db.ProfileCertification;
import com.telroFen.interview.db.ProfileExperience;
import com.telroFen.interview.db.ProfileExperienceProject;
import com.telroFen.interview.db.ProfileHobbie;
import com.telroFen.interview.db.ProfileLanguage;
import com.telroFen.interview.util.Utility;

import java.util.ArrayList;

/**
 * Setters store the reference they are given and getters hand back that same object. Editing a
 * list returned by a getter therefore changes this profile directly, and passing null to a setter
 * makes the matching getter return null.
 */
public class ProfileComplete {

    /**
     * Starts false; within this class only its own getter and setter touch it, so its meaning
     * comes entirely from callers.
     */
    private boolean validateFlag;
    /**
     * Filled by the constructor from Utility.getUserID and changed afterwards only through
     * setUserId.
     */
    private String userId;
    /**
     * Created empty here, so getUserEducation returns an object holding two empty lists until it
     * is replaced.
     */
    private ProfileEducation userEducation = new ProfileEducation();

    /**
     * String fields start as empty strings rather than null, so callers can compare or concatenate
     * them without a null check unless a setter stored null.
     */
    private String userName = "";
    private String emailId = "";
    private String phoneNumber = "";

    /**
     * Primitive long with no initializer, so it is 0 until setDateOfBirth runs; no conversion is
     * applied to the number here.
     */
    private long dateOfBirth;
    /**
     * A fresh Address per profile, so getAddress is non-null by default; it is separate from
     * userAddressList below.
     */
    private Address address = new Address();
    private String designation = "";
    private String aboutMe = "";
    private String objective = "";
    private String isdCode = "";
    private String profileImageUrl = "";

    private String fatherName = "";
    private String gender = "";
    private String nationality = "";

    /**
     * All seven lists start empty and are never shared between instances, because each field
     * initializer runs once per constructed object.
     */
    private ArrayList<ProfileLanguage> userLanguageList = new ArrayList<>();
    private ArrayList<ProfileCertification> userCertificationList = new ArrayList<>();
    private ArrayList<ProfileExperience> userExperienceList = new ArrayList<>();
    private ArrayList<ProfileHobbie> userHobbiesList = new ArrayList<>();
    private ArrayList<ProfileSkill> profileSkill = new ArrayList<>();
    private ArrayList<ProfileAddress> userAddressList = new ArrayList<>();
    private ArrayList<ProfileExperienceProject> otherProjects = new ArrayList<>();

    /**
     * Needs the Context only to look up the user id, so a profile built this way already carries
     * that id before any setter runs.
     */
    public ProfileComplete(Context context) {
        userId = Utility.getUserID(context);
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public boolean isValidateFlag() {
        return validateFlag;
    }

    public void setValidateFlag(boolean validateFlag) {
        this.validateFlag = validateFlag;
    }

    /**
     * Builds a one-line dump of every field. Nested objects and list elements contribute their own
     * toString output, so ProfileEducation, ProfileSkill and the rest print their contents too.
     * Strings are wrapped in single quotes; for example, userName set to Ann prints as
     * userName='Ann'.
     */
    @Override
    public String toString() {
        return "ProfileComplete{" +
                "validateFlag=" + validateFlag +
                ", userEducation=" + userEducation +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", emailId='" + emailId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", dateOfBirth=" + dateOfBirth +
                ", address=" + address +
                ", designation='" + designation + '\'' +
                ", aboutMe='" + aboutMe + '\'' +
                ", objective='" + objective + '\'' +
                ", isdCode='" + isdCode + '\'' +
                ", profileImageUrl='" + profileImageUrl + '\'' +
                ", fatherName='" + fatherName + '\'' +
                ", gender='" + gender + '\'' +
                ", nationality='" + nationality + '\'' +
                ", userLanguageList=" + userLanguageList +
                ", userCertificationList=" + userCertificationList +
                ", userExperienceList=" + userExperienceList +
                ", userHobbiesList=" + userHobbiesList +
                ", profileSkill=" + profileSkill +
                ", userAddressList=" + userAddressList +
                ", otherProjects=" + otherProjects +
                '}';
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getIsdCode() {
        return isdCode;
    }

    public void setIsdCode(String isdCode) {
        this.isdCode = isdCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public ArrayList<ProfileHobbie> getUserHobbiesList() {
        return userHobbiesList;
    }

    /**
     * Replaces the list wholesale instead of copying items into the existing one, so a list
     * obtained earlier from getUserHobbiesList is no longer attached to this profile; the other
     * list setters behave the same way.
     */
    public void setUserHobbiesList(ArrayList<ProfileHobbie> userHobbiesList) {
        this.userHobbiesList = userHobbiesList;
    }

    public ArrayList<ProfileSkill> getProfileSkill() {
        return profileSkill;
    }

    public void setProfileSkill(ArrayList<ProfileSkill> profileSkill) {
        this.profileSkill = profileSkill;
    }

    public ArrayList<ProfileAddress> getUserAddressList() {
        return userAddressList;
    }

    public void setUserAddressList(ArrayList<ProfileAddress> userAddressList) {
        this.userAddressList = userAddressList;
    }

    public ArrayList<ProfileLanguage> getUserLanguageList() {
        return userLanguageList;
    }

    public void setUserLanguageList(ArrayList<ProfileLanguage> userLanguageList) {
        this.userLanguageList = userLanguageList;
    }

    public ArrayList<ProfileCertification> getUserCertificationList() {
        return userCertificationList;
    }

    public void setUserCertificationList(ArrayList<ProfileCertification> userCertificationList) {
        this.userCertificationList = userCertificationList;
    }

    public ArrayList<ProfileExperience> getUserExperienceList() {
        return userExperienceList;
    }

    public void setUserExperienceList(ArrayList<ProfileExperience> userExperienceList) {
        this.userExperienceList = userExperienceList;
    }

    public ArrayList<ProfileExperienceProject> getOtherProjects() {
        return otherProjects;
    }

    public void setOtherProjects(ArrayList<ProfileExperienceProject> otherProjects) {
        this.otherProjects = otherProjects;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public long getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(long dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public ProfileEducation getUserEducation() {
        return userEducation;
    }

    public void setUserEducation(ProfileEducation userEducation) {
        this.userEducation = userEducation;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Overrides the id stamped by the constructor; nothing in this class keeps the two in step
     * afterwards.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
