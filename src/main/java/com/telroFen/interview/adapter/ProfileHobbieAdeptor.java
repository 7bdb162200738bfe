/*
 * Inflates one row per ProfileHobbie from the row layout given to the constructor, puts the hobby
 * text into the row's hobbieText view and appends the row to the target LinearLayout. setlayout
 * does all the work. The popup listener is read only when a row is tapped, so
 * setProfilePopupListener may be called before or after setlayout, as long as it runs before the
 * first tap.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telroFen.interview.FullProfileActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.db.ProfileHobbie;
import com.telroFen.interview.util.ProfilePopupListener;

import java.util.ArrayList;

/**
 * Adds one hobby row per list entry, in list order, into the given LinearLayout. A tapped row
 * opens the hobby popup in edit mode.
 */
public class ProfileHobbieAdeptor {

    private static final String ROW_TAG = "hobbie";

    private Context context;
    private int resourseId;
    private ArrayList<ProfileHobbie> objects;
    private LinearLayout linearLayout;

    /**
     * Null until setProfilePopupListener runs; a tap while it is still null throws
     * NullPointerException inside onClick.
     */
    private ProfilePopupListener profilePopupListener;

    public ProfileHobbieAdeptor(Context context, int resourseId, ArrayList<ProfileHobbie> objects, LinearLayout linearLayout) {
        this.context = context;
        this.resourseId = resourseId;
        this.objects = objects;
        this.linearLayout = linearLayout;
    }

    public void setProfilePopupListener(ProfilePopupListener profilePopupListener) {
        this.profilePopupListener = profilePopupListener;
    }

    /**
     * Appends rows after any existing children. An empty list adds nothing.
     */
    public void setlayout() {
        // Calling setlayout twice adds every row again, because nothing clears linearLayout first.
        for (int i = 0; i < objects.size(); i++) {
            final ProfileHobbie profileHobbie = objects.get(i);
            // attachToRoot is false, so the row takes its layout params from linearLayout but is
            // not attached yet; addView below attaches it once.
            View rowView = LayoutInflater.from(context).inflate(resourseId, linearLayout, false);
            TextView hobbieText = (TextView) rowView.findViewById(R.id.hobbieText);
            hobbieText.setText(profileHobbie.getHobbieText());
            // The index counts list entries, not layout children: the third hobby is tagged
            // "hobbie 2" even if the layout already held other views.
            rowView.setTag(ROW_TAG + " " + i);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    profilePopupListener.showHobbiePopUp(profileHobbie, FullProfileActivity.UPDATE_ITEM);
                }
            });
            linearLayout.addView(rowView);
        }
    }
}
