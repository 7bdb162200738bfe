/*
 * Fills a LinearLayout with education rows, without list recycling. setlayout inflates the given
 * row layout for each college and writes the course with its subject, the institute, a month-year
 * period and the grades. It marks incomplete entries with their own background, tags each row with
 * its index and wires a click that hands that college to the ProfilePopupListener with
 * UPDATE_ITEM. The listener must be set before any tap, and a repeated call without clearing the
 * layout duplicates the rows.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telroFen.interview.FullProfileActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.data.College;
import com.telroFen.interview.util.ProfilePopupListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Adds one education row per college, in list order, into the given LinearLayout: course and
 * subject, institute, period and grades. Incomplete entries (validate flag off) get the
 * incomplete background. A tapped row opens the education popup in edit mode.
 */
public class ProfileEducationAdeptor {

    private static final String ROW_TAG = "education";

    private Context context;
    private int resourseId;
    private ArrayList<College> objects;
    private LinearLayout linearLayout;

    private ProfilePopupListener profilePopupListener;

    public ProfileEducationAdeptor(Context context, int resourseId, ArrayList<College> objects, LinearLayout linearLayout) {
        this.context = context;
        this.resourseId = resourseId;
        this.objects = objects;
        this.linearLayout = linearLayout;
    }

    public void setProfilePopupListener(ProfilePopupListener profilePopupListener) {
        this.profilePopupListener = profilePopupListener;
    }

    /**
     * Appends rows after any existing children. Dates of 0 or less are left out of the period,
     * e.g. "Jul, 2014 - May, 2018" or "Jul, 2014 - ".
     */
    public void setlayout() {
        // Month and year only, in English through Locale.US; start and end values are taken as
        // epoch milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM, yyyy", Locale.US);
        for (int i = 0; i < objects.size(); i++) {
            final College college = objects.get(i);
            View rowView = LayoutInflater.from(context).inflate(resourseId, linearLayout, false);
            TextView courseText = (TextView) rowView.findViewById(R.id.educationCourseText);
            TextView instituteText = (TextView) rowView.findViewById(R.id.educationInstituteText);
            TextView periodText = (TextView) rowView.findViewById(R.id.educationPeriodText);
            TextView gradesText = (TextView) rowView.findViewById(R.id.educationGradesText);
            String course = college.getCourse();
            // The subject is trimmed before the check, so one made only of spaces adds no
            // brackets; it must not be null, since trim is called on it directly.
            if (!"".equals(college.getSubject().trim())) {
                course = course + " (" + college.getSubject() + ")";
            }
            courseText.setText(course);
            instituteText.setText(college.getInstituteName());
            String start = college.getStartYear() > 0 ? dateFormat.format(college.getStartYear()) : "";
            String end = college.getEndYear() > 0 ? dateFormat.format(college.getEndYear()) : "";
            // With only an end date the text starts with " - "; with neither date it is blank
            // rather than a lone dash.
            periodText.setText(start.isEmpty() && end.isEmpty() ? "" : start + " - " + end);
            gradesText.setText(college.getGrades());
            // Both branches set a background: the touch drawable for validated entries and the
            // incompleteProfile colour otherwise.
            if (college.isValidateFlag()) {
                rowView.setBackgroundResource(R.drawable.rectangle_touch_background);
            } else {
                rowView.setBackgroundResource(R.color.incompleteProfile);
            }
            // The tag "education <index>" names the row by its list position.
            rowView.setTag(ROW_TAG + " " + i);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    profilePopupListener.showEducationPopUp(college, FullProfileActivity.UPDATE_ITEM);
                }
            });
            linearLayout.addView(rowView);
        }
    }
}
