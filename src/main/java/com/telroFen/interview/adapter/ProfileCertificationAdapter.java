/*
 * Fills a LinearLayout with certification rows, without list recycling. setLayout inflates the
 * given row layout once per entry, writes its fields, tags it and attaches a click handler that
 * passes that entry to the ProfilePopupListener with UPDATE_ITEM. The listener must be set before
 * a row is tapped, and calling setLayout again without clearing the layout adds every row a second
 * time.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telroFen.interview.FullProfileActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.db.ProfileCertification;
import com.telroFen.interview.util.ProfilePopupListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Adds one certification row per list entry, in list order, into the given LinearLayout: name,
 * issuing authority, date and description. A tapped row opens the certificate popup in edit mode.
 */
public class ProfileCertificationAdapter {

    private static final String ROW_TAG = "certification";

    private Context context;
    private int resourseId;
    private ArrayList<ProfileCertification> objects;
    private LinearLayout linearLayout;

    private ProfilePopupListener profilePopupListener;

    public ProfileCertificationAdapter(Context context, int resourseId, ArrayList<ProfileCertification> objects, LinearLayout linearLayout) {
        this.context = context;
        this.resourseId = resourseId;
        this.objects = objects;
        this.linearLayout = linearLayout;
    }

    public void setProfilePopupListener(ProfilePopupListener profilePopupListener) {
        this.profilePopupListener = profilePopupListener;
    }

    /**
     * Appends rows after any existing children. A time of 0 or less shows no date; the format is
     * the certificate popup's "dd MMM, yyyy".
     */
    public void setLayout() {
        // Locale.US keeps the month names in English whatever the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.US);
        for (int i = 0; i < objects.size(); i++) {
            final ProfileCertification certification = objects.get(i);
            // Inflated with the layout as parent but not attached, so the row gets that parent's
            // layout params; addView attaches it below.
            View rowView = LayoutInflater.from(context).inflate(resourseId, linearLayout, false);
            TextView nameText = (TextView) rowView.findViewById(R.id.certificationNameText);
            TextView authorityText = (TextView) rowView.findViewById(R.id.certificationAuthorityText);
            TextView dateText = (TextView) rowView.findViewById(R.id.certificationDateText);
            TextView descriptionText = (TextView) rowView.findViewById(R.id.certificationDescriptionText);
            nameText.setText(certification.getName());
            authorityText.setText(certification.getIssuingAuthority());
            dateText.setText(certification.getTime() > 0 ? dateFormat.format(certification.getTime()) : "");
            descriptionText.setText(certification.getDescription());
            // The tag "certification <index>", e.g. "certification 2" for the third row,
            // identifies the row by its list position.
            rowView.setTag(ROW_TAG + " " + i);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured final certification, not the index, chooses the entry, so each
                    // row opens its own item.
                    profilePopupListener.showCertificatePopUp(certification, FullProfileActivity.UPDATE_ITEM);
                }
            });
            linearLayout.addView(rowView);
        }
    }
}
