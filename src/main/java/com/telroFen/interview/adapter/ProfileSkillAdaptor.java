/*
 * Inflates one row per skill, in list order, shows its text and appends the row to a LinearLayout.
 * Rows and text views are tagged with the skill prefix and index. Tapping a row passes only that
 * skill and UPDATE_ITEM to the ProfilePopupListener; unlike the project and responsibility
 * adapters, the list itself is not passed.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telroFen.interview.FullProfileActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.data.ProfileSkill;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.util.ProfilePopupListener;

import java.util.ArrayList;

public class ProfileSkillAdaptor {

    private Context context;
    private int resourseId;
    private ArrayList<ProfileSkill> objects;
    private LinearLayout linearLayout;


    public ProfileSkillAdaptor(Context context, int resourseId, ArrayList<ProfileSkill> objects, LinearLayout linearLayout) {
        this.context = context;
        this.resourseId = resourseId;
        this.objects = objects;
        this.linearLayout = linearLayout;
    }

    /**
     * Set through setProfilePopupListener after construction; click handlers read this field at
     * tap time, so it only has to be set before a row is tapped, not before setlayout.
     */
    private ProfilePopupListener profilePopupListener;

    public ProfilePopupListener getProfilePopupListener() {
        return profilePopupListener;
    }

    public void setProfilePopupListener(ProfilePopupListener profilePopupListener) {
        this.profilePopupListener = profilePopupListener;
    }

    public void setlayout(){
        for (int i = 0; i <objects.size() ; i++) {
            final ProfileSkill profileSkill =objects.get(i);
            View rowView = LayoutInflater.from(context).inflate(resourseId, linearLayout, false);
            TextView skillText = (TextView) rowView.findViewById(R.id.skillText);
            skillText.setText(profileSkill.getSkillText());
            // Tags follow '<prefix> i' for the row and '<prefix> i skillTextView' for its text,
            // where i is the skill's position in objects.
            rowView.setTag(AppConsents.PROFILE_SKILL_TAG+" "+i);
            skillText.setTag(AppConsents.PROFILE_SKILL_TAG+" "+i+" skillTextView");
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    profilePopupListener.showSkillPopUp(profileSkill,FullProfileActivity.UPDATE_ITEM);
                }
            });
            linearLayout.addView(rowView);
        }
    }
}
