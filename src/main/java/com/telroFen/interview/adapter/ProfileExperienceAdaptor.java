package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telroFen.interview.FullProfileActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.db.ProfileExperience;
import com.telroFen.interview.util.ProfilePopupListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Adds one row per work experience, in list order, into the given LinearLayout: company, last
 * role and department, start and end. Incomplete entries (validate flag off) get the incomplete
 * background. A tapped row opens the experience popup in edit mode.
 */
public class ProfileExperienceAdaptor {

    private static final String ROW_TAG = "experience";

    private Context context;
    private int resourseId;
    private ArrayList<ProfileExperience> objects;
    private LinearLayout linearLayout;

    private ProfilePopupListener profilePopupListener;

    public ProfileExperienceAdaptor(Context context, int resourseId, ArrayList<ProfileExperience> objects, LinearLayout linearLayout) {
        this.context = context;
        this.resourseId = resourseId;
        this.objects = objects;
        this.linearLayout = linearLayout;
    }

    public void setProfilePopupListener(ProfilePopupListener profilePopupListener) {
        this.profilePopupListener = profilePopupListener;
    }

    /**
     * Appends rows after any existing children. An end time above zero is a date, -1 shows
     * tillNow, anything else is blank; a start of zero or below is blank.
     */
    public void setlayout() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM, yyyy", Locale.US);
        for (int i = 0; i < objects.size(); i++) {
            final ProfileExperience experience = objects.get(i);
            View rowView = LayoutInflater.from(context).inflate(resourseId, linearLayout, false);
            TextView companyText = (TextView) rowView.findViewById(R.id.experienceCompanyText);
            TextView roleText = (TextView) rowView.findViewById(R.id.experienceRoleText);
            TextView startText = (TextView) rowView.findViewById(R.id.experienceStartText);
            TextView endText = (TextView) rowView.findViewById(R.id.experienceEndText);
            companyText.setText(experience.getCompanyName());
            String role = experience.getLastRole();
            if (experience.getDepartment() != null && !"".equals(experience.getDepartment())) {
                role = role + ", " + experience.getDepartment();
            }
            roleText.setText(role);
            startText.setText(experience.getStartTime() > 0 ? dateFormat.format(experience.getStartTime()) : "");
            if (experience.getEndTime() > 0) {
                endText.setText(dateFormat.format(experience.getEndTime()));
            } else if (experience.getEndTime() == -1) {
                endText.setText(R.string.tillNow);
            } else {
                endText.setText("");
            }
            if (experience.isValidateFlag()) {
                rowView.setBackgroundResource(R.drawable.rectangle_touch_background);
            } else {
                rowView.setBackgroundResource(R.color.incompleteProfile);
            }
            rowView.setTag(ROW_TAG + " " + i);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    profilePopupListener.showExperiencePopUp(experience, FullProfileActivity.UPDATE_ITEM);
                }
            });
            linearLayout.addView(rowView);
        }
    }
}
