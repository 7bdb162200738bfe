/*
 * Holds one help entry: a screen name, a count, a View, a help string and an image resource int.
 * The three constructors fill different subsets, and the remaining values come from setters.
 */
package com.telroFen.interview.data;

import android.view.View;

public class HelpData {
    private String screenName;
    private int helpCount;
    private View view;
    private String helpString;
    private int imageRecourse;
    public HelpData()
    {}
    /**
     * The maxHelpCount argument is stored in helpCount, which getHelpCount and setHelpCount then
     * read and replace.
     */
    public HelpData( String screenName , int maxHelpCount , View view , String helpString )
    {
        this.screenName=screenName;
        this.helpCount=maxHelpCount;
        this.view=view;
        this.helpString=helpString;
    }
    /**
     * Sets only the name and count. view and helpString stay null and imageRecourse stays 0 until
     * their setters run.
     */
    public HelpData( String screenName , int maxHelpCount )
    {
        this.screenName=screenName;
        this.helpCount=maxHelpCount;

    }
    public int getImageRecourse() {
        return imageRecourse;
    }

    public void setImageRecourse(int imageRecourse) {
        this.imageRecourse = imageRecourse;
    }
    /**
     * imageRecourse is not part of this text. The View prints through its own toString, or as null
     * when unset.
     */
    @Override
    public String toString() {
        return "HelpData{" +
                "screenName='" + screenName + '\'' +
                ", helpCount=" + helpCount +
                ", view=" + view +
                ", helpString='" + helpString + '\'' +
                '}';
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public int getHelpCount() {
        return helpCount;
    }

    public void setHelpCount(int helpCount) {
        this.helpCount = helpCount;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getHelpString() {
        return helpString;
    }

    public void setHelpString(String helpString) {
        this.helpString = helpString;
    }
}
