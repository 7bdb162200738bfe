/*
 * Builds one tappable row per project in a single list and appends it to a LinearLayout in
 * ascending start-time order. setlayout sorts the caller's list in place, then inflates each row
 * and fills in the name, dates and description. It picks a background from the validity flag, tags
 * the views by sorted index, and wires a click that opens the project popup through
 * ProfilePopupListener. The listener has to be set before a row is tapped.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telroFen.interview.FullProfileActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.ProfileExperienceProject;
import com.telroFen.interview.util.ProfilePopupListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class ProfileProjectAdapter {
    private static final String LOGGING_TAG = "ProfileProjectAdapter";

    private Context context;
    private int resourseId;
    /**
     * Same list reference the caller passed in; shortList reorders it, so the caller sees the
     * sorted order afterwards.
     */
    private ArrayList<ProfileExperienceProject> objects;
    private LinearLayout linearLayout;

    private ProfilePopupListener profilePopupListener;

    public ProfileProjectAdapter(Context context,int resourseId,ArrayList<ProfileExperienceProject> objects,LinearLayout linearLayout) {
        this.context=context;
        this.resourseId=resourseId;
        this.objects=objects;
        this.linearLayout=linearLayout;
    }

    public ProfilePopupListener getProfilePopupListener() {
        return profilePopupListener;
    }

    public void setProfilePopupListener(ProfilePopupListener profilePopupListener) {
        this.profilePopupListener = profilePopupListener;
    }

    public void setlayout(){
        // Sorting before the loop makes index i in the tags match positions in objects, which is
        // also the list handed to the popup.
        shortList();
        SimpleDateFormat presantFormat= new SimpleDateFormat("MMM, yyyy",Locale.US);
        for (int i = 0; i <objects.size() ; i++) {
            final ProfileExperienceProject profileExperienceProject=objects.get(i);
            Log.d(LOGGING_TAG,"profile project"+profileExperienceProject.toString());
            View rowView = LayoutInflater.from(context).inflate(resourseId, linearLayout, false);
            TextView nameText = (TextView) rowView.findViewById(R.id.popUpProjectNameText);
            TextView endText = (TextView) rowView.findViewById(R.id.projectEndText);
            TextView descriptionText = (TextView) rowView.findViewById(R.id.popUpProjectDescriptionsText);
            TextView startText = (TextView) rowView.findViewById(R.id.projectStartText);
            nameText.setText(profileExperienceProject.getName());
            // Validated projects get the touchable background; all others are marked with the
            // incomplete-profile colour.
            if(profileExperienceProject.isValidateFlag()){
                rowView.setBackgroundResource(R.drawable.rectangle_touch_background);
            }else {
                rowView.setBackgroundResource(R.color.incompleteProfile);
            }
            // A positive end time is formatted as a date, -1 means ongoing and shows tillNow, and
            // anything else leaves the field blank.
            if(profileExperienceProject.getEndTime()>0){
                endText.setText(presantFormat.format(profileExperienceProject.getEndTime()));
            }else if(profileExperienceProject.getEndTime()==-1){
                endText.setText(R.string.tillNow);
            }else{
                endText.setText("");
            }
            if(profileExperienceProject.getStartTime()>0) {
                startText.setText(presantFormat.format(profileExperienceProject.getStartTime()));
            }else {
                startText.setText("");
            }
            descriptionText.setText(profileExperienceProject.getDescription());


            // Tag format is the prefix, a space and the index, with the view name appended for
            // child views, e.g. '<prefix> 0 popUpProjectNameText'.
            rowView.setTag(AppConsents.PROFILE_EXPERIENCE_PROJECT+" "+i);
            nameText.setTag(AppConsents.PROFILE_EXPERIENCE_PROJECT+" "+i+" popUpProjectNameText");
            descriptionText.setTag(AppConsents.PROFILE_EXPERIENCE_PROJECT+" "+i+" popUpProjectDescriptionsText");
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    profilePopupListener.showProjectPopUp(profileExperienceProject,objects,FullProfileActivity.UPDATE_ITEM);
                }
            });
            linearLayout.addView(rowView);
        }
    }
    /**
     * Compares start times as Long values, giving ascending order; Collections.sort is stable, so
     * equal start times keep their previous relative order.
     */
    private void shortList(){
        Collections.sort(objects, new Comparator<ProfileExperienceProject>() {
            @Override
            public int compare(ProfileExperienceProject o1, ProfileExperienceProject o2) {
                return Long.valueOf(o1.getStartTime()).compareTo(Long.valueOf(o2.getStartTime()));
            }
        });
    }
}
