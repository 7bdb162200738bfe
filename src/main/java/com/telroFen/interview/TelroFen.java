/*
 * Holds app-wide state for the process and loads each piece lazily from its DAO on first read.
 * User, points, setting and current country language are cached in fields, and their setters
 * replace only the cached copy. The link for the current language is parsed from JSON kept in the
 * setting, so resetLink relies on getSetting and getCurrentCountryLanguage. Screen visit counts
 * are read from or seeded into a help table once per process. After that they live in a map, and
 * updateScreenCount writes each change to both the map and the database.
 */
package com.telroFen.interview;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.gson.Gson;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.HelpData;
import com.telroFen.interview.data.LanguageLink;
import com.telroFen.interview.data.Link;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.data.User;
import com.telroFen.interview.data.UserPoint;
import com.telroFen.interview.db.CountryLanguageDAO;
import com.telroFen.interview.db.HelpDAO;
import com.telroFen.interview.db.SettingDAO;
import com.telroFen.interview.db.UserDAO;
import com.telroFen.interview.db.UserPointDAO;
import com.telroFen.interview.server.HttpUrl;
import com.telroFen.interview.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * In terror view application context this application context contain all global
 * variable which will be use to set or use in another screens.
 *
 * Class have all getter and setter to use their class in application.
 *
 * user this class for when you need value of your global variable.
 * also set value of global variable when need.
 */
public class TelroFen extends Application {

    /**
     * Tag used by every Log.d call here; it is the simple class name.
     */
    private String LOGGING_TAG = TelroFen.class.getSimpleName();

    // user of the application and help to set or get user data from local
    // or updated it.
    private User user;

    // user points in the all section.
    private UserPoint userPoint;

    // setting of the application, loaded from the local database.
    private Setting setting;

    /**
     * Held only in memory and changed only through setServiceRunning, so it starts as false in
     * every new process.
     */
    private boolean isServiceRunning;

    /**
     * A null value means getCurrentCountryLanguage reloads it through resetCurrentLanguage on the
     * next read.
     */
    private CountryLanguage currentCountryLanguage;

    /**
     * Maps a screen's fully qualified class name to its visit count. It stays null until the first
     * getScreenVisitCount call builds it.
     */
    private HashMap<String, Integer> screenVisitCount;

    /**
     * Holds the last link whose language id matched. While it stays null, every getLink call runs
     * resetLink again.
     */
    private Link link;

    private Resources resources;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext because MultiDex needs the base context attached. On
        // platforms with native multidex support the call does nothing.
        MultiDex.install(this);
    }

    /**
     * Reads the database only while the cache is null. If the DAO returns null, nothing is cached
     * and every call queries again.
     */
    public User getAppUser() {
        if(user == null){
            user = new UserDAO(getApplicationContext()).getUser();
        }
        return user;
    }

    /**
     * Only the cached copy changes; this class writes nothing to the database. Passing null makes
     * the next getAppUser call reload from the database.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Same lazy load as getAppUser. A null result from UserPointDAO is not cached, so the next
     * call reads the database again.
     */
    public UserPoint getUserPoint() {

        if(userPoint == null) {
            userPoint = new UserPointDAO(getApplicationContext()).getUserPoint();
        }
        return userPoint;
    }

    /**
     * Changes only the cached copy. Passing null makes the next getUserPoint call reload from the
     * database.
     */
    public void setUserPoint(UserPoint userPoint) {
        this.userPoint = userPoint;
    }

    /**
     * Keeps the Resources from the first getResources call and returns that same object
     * afterwards.
     */
    public Resources getAppResources() {
        if(resources == null){
            resources = getResources();
        }
        Utility.getIpSharedPreferences(getApplicationContext(), HttpUrl.TESTING_IP_ADDRESS);
        return resources;
    }

    /**
     * Loads the language only when none is cached. If the DAO finds none, this returns null and
     * the next call tries again.
     */
    public CountryLanguage getCurrentCountryLanguage() {
        if(currentCountryLanguage == null){
            resetCurrentLanguage();
        }
        Log.d(LOGGING_TAG, "getCurrentCountryLanguage()" +currentCountryLanguage);

        return currentCountryLanguage;
    }

    /**
     * Only the language field changes. getLink keeps returning the link chosen for the old
     * language until resetLink runs.
     */
    public void setCurrentCountryLanguage(CountryLanguage currentCountryLanguage) {
        this.currentCountryLanguage = currentCountryLanguage;
    }

    public Link getLink() {
        if(link == null){
            resetLink();
        }
        Log.d(LOGGING_TAG, "Links = "+link);
        return link;
    }

    /**
     * Loads the setting once and caches it. A null from SettingDAO is not cached, so the next call
     * reads again.
     */
    public Setting getSetting() {
        if(setting == null){
            setting = new SettingDAO(getApplicationContext()).getSetting();
        }
        Utility.getIpSharedPreferences(getApplicationContext(), HttpUrl.TESTING_IP_ADDRESS);
        return setting;
    }

    /**
     * Replaces the cached setting without recomputing link, so getLink still returns the link
     * parsed from the old setting's JSON.
     */
    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public boolean isServiceRunning() {
        return isServiceRunning;
    }

    public void setServiceRunning(boolean serviceRunning) {
        Log.d(LOGGING_TAG, "setServiceRunning()=  " +serviceRunning);
        isServiceRunning = serviceRunning;
    }

    /**
     * Replaces the whole count map. Passing null makes the next getScreenVisitCount rebuild it
     * from the database.
     */
    public void setScreenVisitCount(HashMap<String, Integer> screenVisitCount) {
        this.screenVisitCount = screenVisitCount;
    }

    /**
     * Parses the setting's link JSON into a LanguageLink and keeps the link whose language id
     * equals the current language's. When the JSON or its list is null, or no id matches, link
     * keeps its previous value and is not cleared. The setting must be non-null because its JSON
     * is read at once. The country language must be non-null whenever the list has entries.
     */
    public void resetLink() {
        CountryLanguage countryLanguage = getCurrentCountryLanguage();
        Setting setting = getSetting();
        Gson gson = new Gson();
        String linkJson = setting.getLinkJson();
        Log.d(LOGGING_TAG, "linkJson = "+linkJson);
        if(linkJson != null) {
            LanguageLink languageLink = gson.fromJson(linkJson, LanguageLink.class);
            ArrayList<Link> links = languageLink.getLinks();
            if(links != null) {
                // The loop never breaks, so the last match wins. Example: with ids 1, 2 and 2 and
                // current id 2, link ends as the third entry.
                for (Link l : links) {
                    if (l.getLanguageId() == countryLanguage.getLanguageId()) {
                        this.link = l;

                    }
                }
            }
        }
    }

    /**
     * Always rereads the current language from the database, whatever is cached. It leaves link
     * untouched, so call resetLink afterwards if the link must follow.
     */
    public void resetCurrentLanguage() {
        currentCountryLanguage = new CountryLanguageDAO(getApplicationContext()).getCurrentLanguage();
        Log.d(LOGGING_TAG, "resetCurrentLanguage() "+currentCountryLanguage);
    }

    /**
     * The stored Integer is unboxed to int. The name must be one of the seeded screen class names,
     * because a missing key gives null and the unboxing throws NullPointerException.
     */
    public int getScreenVisitCount(String screenName) {

        Log.d(LOGGING_TAG, "getScreenVisitCount  " +screenName);

        // The map is built once per process; after that, counts come only from memory and the
        // database is not read again. If the first lookup finds a row, the database is taken as
        // already seeded and every other screen is read from it, adding any missing screen with a
        // count of 0. Otherwise every screen is inserted with a count of 0.
        if(screenVisitCount == null){
            screenVisitCount = new HashMap<>();
            HelpDAO helpDAO = new HelpDAO(getApplicationContext());
            // The row for InterviewPractiseActivity is the probe. Finding it takes the first
            // branch, and a null result takes the seeding branch.
            HelpData helpData = helpDAO.getHelp(InterviewPractiseActivity.class.getName());
            if(helpData != null){
                screenVisitCount.put(helpData.getScreenName(),helpData.getHelpCount());
                Log.d(LOGGING_TAG, "Screen count from DB  "+helpData.toString());

                // getOrAddHelp lets a screen that has no row yet get one with count 0 instead of
                // returning null here.
                helpData = getOrAddHelp(helpDAO, InterviewQuestionPractiseActivity.class.getName());
                screenVisitCount.put(helpData.getScreenName(),helpData.getHelpCount());
                Log.d(LOGGING_TAG, "Screen count from DB  "+helpData.toString());

                helpData = getOrAddHelp(helpDAO, TraningActivity.class.getName());
                screenVisitCount.put(helpData.getScreenName(),helpData.getHelpCount());
                Log.d(LOGGING_TAG, "Screen count from DB  "+helpData.toString());

                helpData = getOrAddHelp(helpDAO, OpeningAudioQuestionInstructionActivity.class.getName());
                screenVisitCount.put(helpData.getScreenName(),helpData.getHelpCount());
                Log.d(LOGGING_TAG, "Screen count from DB  "+helpData.toString());

                helpData = getOrAddHelp(helpDAO, CarActivity.class.getName());
                screenVisitCount.put(helpData.getScreenName(),helpData.getHelpCount());
                Log.d(LOGGING_TAG, "Screen count from DB  "+helpData.toString());

                helpData = getOrAddHelp(helpDAO, FullProfileActivity.class.getName());
                screenVisitCount.put(helpData.getScreenName(),helpData.getHelpCount());
                Log.d(LOGGING_TAG, "Screen count from DB  "+helpData.toString());

                helpData = getOrAddHelp(helpDAO, ShareActivity.class.getName());
                screenVisitCount.put(helpData.getScreenName(),helpData.getHelpCount());
                Log.d(LOGGING_TAG, "Screen count from DB  "+helpData.toString());

                helpData = getOrAddHelp(helpDAO, ExperienceActivity.class.getName());
                screenVisitCount.put(helpData.getScreenName(),helpData.getHelpCount());
                Log.d(LOGGING_TAG, "Screen count from DB  "+helpData.toString());

                helpData = helpDAO.getHelp(InterviewPractiseActivity.class.getName());
                screenVisitCount.put(helpData.getScreenName(),helpData.getHelpCount());
                Log.d(LOGGING_TAG, "Screen count from DB  "+helpData.toString());

                helpData = getOrAddHelp(helpDAO, ListActivity.class.getName());
                screenVisitCount.put(helpData.getScreenName(),helpData.getHelpCount());
                Log.d(LOGGING_TAG, "Screen count from DB  "+helpData.toString());

                helpData = getOrAddHelp(helpDAO, OpeningListingActivity.class.getName());
                screenVisitCount.put(helpData.getScreenName(),helpData.getHelpCount());
                Log.d(LOGGING_TAG, "Screen count from DB  "+helpData.toString());

                helpData = getOrAddHelp(helpDAO, OpeningResultActivity.class.getName());
                screenVisitCount.put(helpData.getScreenName(),helpData.getHelpCount());
                Log.d(LOGGING_TAG, "Screen count from DB  "+helpData.toString());

                helpData = getOrAddHelp(helpDAO, PlayInterviewActivity.class.getName());
                screenVisitCount.put(helpData.getScreenName(),helpData.getHelpCount());
                Log.d(LOGGING_TAG, "Screen count from DB  "+helpData.toString());

                helpData = getOrAddHelp(helpDAO, QuickReviewResponseActivity.class.getName());
                screenVisitCount.put(helpData.getScreenName(),helpData.getHelpCount());
                Log.d(LOGGING_TAG, "Screen count from DB  "+helpData.toString());

                helpData = getOrAddHelp(helpDAO, VideoInterview.class.getName());
                screenVisitCount.put(helpData.getScreenName(),helpData.getHelpCount());
                Log.d(LOGGING_TAG, "Screen count from DB  "+helpData.toString());
            }else{
                // Both branches cover the same fourteen screen classes. Each entry is put in the
                // map with 0 and inserted into the table. The probe screen is inserted among them,
                // so the next process finds it and takes the first branch.
                helpData = new HelpData(CarActivity.class.getName(), 0);
                screenVisitCount.put(helpData.getScreenName(), helpData.getHelpCount());
                helpDAO.addHelp(helpData);
                Log.d(LOGGING_TAG, "Screen added "+helpData.toString());

                helpData = new HelpData(TraningActivity.class.getName(), 0);
                screenVisitCount.put(helpData.getScreenName(), helpData.getHelpCount());
                helpDAO.addHelp(helpData);
                Log.d(LOGGING_TAG, "Screen added "+helpData.toString());

                helpData = new HelpData(FullProfileActivity.class.getName(), 0);
                screenVisitCount.put(helpData.getScreenName(), helpData.getHelpCount());
                helpDAO.addHelp(helpData);
                Log.d(LOGGING_TAG, "Screen added "+helpData.toString());

                helpData = new HelpData(ExperienceActivity.class.getName(), 0);
                screenVisitCount.put(helpData.getScreenName(), helpData.getHelpCount());
                helpDAO.addHelp(helpData);
                Log.d(LOGGING_TAG, "Screen added "+helpData.toString());

                helpData = new HelpData(InterviewPractiseActivity.class.getName(), 0);
                screenVisitCount.put(helpData.getScreenName(), helpData.getHelpCount());
                helpDAO.addHelp(helpData);
                Log.d(LOGGING_TAG, "Screen added "+helpData.toString());

                helpData = new HelpData(InterviewQuestionPractiseActivity.class.getName(), 0);
                screenVisitCount.put(helpData.getScreenName(), helpData.getHelpCount());
                helpDAO.addHelp(helpData);

                helpData = new HelpData(OpeningAudioQuestionInstructionActivity.class.getName(), 0);
                screenVisitCount.put(helpData.getScreenName(), helpData.getHelpCount());
                helpDAO.addHelp(helpData);
                Log.d(LOGGING_TAG, "Screen added "+helpData.toString());

                helpData = new HelpData(ListActivity.class.getName(), 0);
                screenVisitCount.put(helpData.getScreenName(), helpData.getHelpCount());
                helpDAO.addHelp(helpData);
                Log.d(LOGGING_TAG, "Screen added "+helpData.toString());

                helpData = new HelpData(OpeningListingActivity.class.getName(), 0);
                screenVisitCount.put(helpData.getScreenName(), helpData.getHelpCount());
                helpDAO.addHelp(helpData);

                helpData = new HelpData(OpeningResultActivity.class.getName(), 0);
                screenVisitCount.put(helpData.getScreenName(), helpData.getHelpCount());
                helpDAO.addHelp(helpData);
                Log.d(LOGGING_TAG, "Screen added "+helpData.toString());

                helpData = new HelpData(PlayInterviewActivity.class.getName(), 0);
                screenVisitCount.put(helpData.getScreenName(), helpData.getHelpCount());
                helpDAO.addHelp(helpData);
                Log.d(LOGGING_TAG, "Screen added "+helpData.toString());

                helpData = new HelpData(QuickReviewResponseActivity.class.getName(), 0);
                screenVisitCount.put(helpData.getScreenName(), helpData.getHelpCount());
                helpDAO.addHelp(helpData);
                Log.d(LOGGING_TAG, "Screen added "+helpData.toString());

                helpData = new HelpData(ShareActivity.class.getName(), 0);
                screenVisitCount.put(helpData.getScreenName(), helpData.getHelpCount());
                helpDAO.addHelp(helpData);
                Log.d(LOGGING_TAG, "Screen added "+helpData.toString());

                helpData = new HelpData(VideoInterview.class.getName(), 0);
                screenVisitCount.put(helpData.getScreenName(), helpData.getHelpCount());
                helpDAO.addHelp(helpData);
                Log.d(LOGGING_TAG, "Screen added "+helpData.toString());
            }

        }
        // Reads only the in-memory map. Counts written by updateScreenCount show up here without
        // touching the database.
        return screenVisitCount.get(screenName);
    }

    /**
     * Returns the stored row for the screen. When there is none, it inserts a new row with count 0
     * and returns that object, so the caller puts 0 in the map.
     */
    private HelpData getOrAddHelp(HelpDAO helpDAO, String screenName) {
        HelpData helpData = helpDAO.getHelp(screenName);
        if (helpData == null) {
            helpData = new HelpData(screenName, 0);
            helpDAO.addHelp(helpData);
        }
        return helpData;
    }

    /**
     * Stores count plus one, not count. Example: passing 2 from getScreenVisitCount stores 3 in
     * the map and in the table. The map must already exist, built by getScreenVisitCount or set
     * through setScreenVisitCount, because put is called on the field directly.
     */
    public void updateScreenCount(String screenName, int count) {
        Log.d(LOGGING_TAG, "Screen updated " +screenName);
        HelpDAO helpDAO = new HelpDAO(getApplicationContext());
        // Builds the new row from the given count, not from the map, so a caller passing a stale
        // count overwrites any newer value.
        HelpData helpData = new HelpData(screenName, count+1);
        screenVisitCount.put(helpData.getScreenName(), helpData.getHelpCount());
        helpDAO.updateHelpCount(helpData);
        Log.d(LOGGING_TAG, "Screen updated "+helpData.toString());

    }
}
