/*
 * Inflates one row per responsibility entry, in list order, shows its text and appends the row to
 * a LinearLayout. Each row and its text view are tagged with the constant prefix and the row
 * index. A tap passes that entry, the whole list and UPDATE_ITEM to the ProfilePopupListener,
 * which must be set before any row is tapped.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telroFen.interview.FullProfileActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.data.ProfileResponsibility;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.util.ProfilePopupListener;

import java.util.ArrayList;

public class ProfileResponsibilityAdaptor {

    private Context context;
    private int resourseId;
    private ArrayList<ProfileResponsibility> objects;
    private LinearLayout linearLayout;

    private ProfilePopupListener profilePopupListener;

    public ProfilePopupListener getProfilePopupListener() {
        return profilePopupListener;
    }

    public void setProfilePopupListener(ProfilePopupListener profilePopupListener) {
        this.profilePopupListener = profilePopupListener;
    }

    public ProfileResponsibilityAdaptor(Context context, int resourseId, ArrayList<ProfileResponsibility> objects, LinearLayout linearLayout) {
        this.context = context;
        this.resourseId = resourseId;
        this.objects = objects;
        this.linearLayout = linearLayout;
    }

    /**
     * Rows are added after whatever the container already holds, and no sorting is done; an empty
     * list adds nothing.
     */
    public void setlayout(){
        for (int i = 0; i <objects.size() ; i++) {
            final ProfileResponsibility profileResponsibility =objects.get(i);
            View rowView = LayoutInflater.from(context).inflate(resourseId, linearLayout, false);
            TextView responsibilityText = (TextView) rowView.findViewById(R.id.responsibilityText);
            responsibilityText.setText(profileResponsibility.getExperienceResponsibility());
            // Index i matches the entry's position in objects, e.g. the second row gets '<prefix>
            // 1' and its text view '<prefix> 1 responsibilityText'.
            rowView.setTag(AppConsents.PROFILE_RESPONSIBILITY_TAG+" "+i);
            responsibilityText.setTag(AppConsents.PROFILE_RESPONSIBILITY_TAG+" "+i+" responsibilityText");
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    profilePopupListener.showResponsibilityPopUp(profileResponsibility,objects,FullProfileActivity.UPDATE_ITEM);
                }
            });
            linearLayout.addView(rowView);
        }
    }
}
