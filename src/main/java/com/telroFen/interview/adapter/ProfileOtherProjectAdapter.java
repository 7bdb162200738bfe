/*
 * Builds one row view per project for a profile screen, taking projects from a standalone list and
 * from every experience's project list. setlayout first merges both sources into allProjects and
 * sorts the result by start time. It then inflates, fills and tags a row for each entry and
 * appends it to the given LinearLayout. Tapping a row hands that project and both source lists to
 * the ProfilePopupListener, which has to be set before any row is tapped.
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
import com.telroFen.interview.db.ProfileExperience;
import com.telroFen.interview.db.ProfileExperienceProject;
import com.telroFen.interview.util.ProfilePopupListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class ProfileOtherProjectAdapter {

    private static final String LOGGING_TAG = "ProfileOtherProjectAdapter";

    private Context context;
    private int resourseId;
    private LinearLayout linearLayout;

    private ArrayList<ProfileExperienceProject> academicProject;
    private ArrayList<ProfileExperience> experiences;
    /**
     * Merged, sorted working list rebuilt on each setlayout call; the index i used in the view
     * tags is a position in this list, not in either source list.
     */
    private ArrayList<ProfileExperienceProject> allProjects=new ArrayList<>();
    private ProfilePopupListener profilePopupListener;

    public ProfileOtherProjectAdapter(Context context, int resourseId, ArrayList<ProfileExperienceProject> academicProject, ArrayList<ProfileExperience> experiences, LinearLayout linearLayout) {
        this.context = context;
        this.resourseId = resourseId;
        this.academicProject = academicProject;
        this.linearLayout = linearLayout;
        this.experiences = experiences;
    }

    public ProfilePopupListener getProfilePopupListener() {
        return profilePopupListener;
    }

    public void setProfilePopupListener(ProfilePopupListener profilePopupListener) {
        this.profilePopupListener = profilePopupListener;
    }

    /**
     * Rows are appended after any children the container already holds; earlier rows are not
     * removed.
     */
    public void setlayout(){
        populateAllProject();
        shortList();
        // Month abbreviation and year in US English; a long passed to format is read as epoch
        // milliseconds, and only positive times ever reach it.
        SimpleDateFormat presantFormat= new SimpleDateFormat("MMM, yyyy", Locale.US);
        shortList();
        for(int i=0; i <allProjects.size(); i++ ) {
            final ProfileExperienceProject profileExperienceProject = allProjects.get(i);

            View rowView = LayoutInflater.from(context).inflate(resourseId, linearLayout, false);

            TextView nameText = (TextView) rowView.findViewById(R.id.popUpProjectNameText);
            TextView endText = (TextView) rowView.findViewById(R.id.projectEndText);
            TextView descriptionText = (TextView) rowView.findViewById(R.id.popUpProjectDescriptionsText);
            TextView startText = (TextView) rowView.findViewById(R.id.projectStartText);

            nameText.setText(profileExperienceProject.getName());
            if (profileExperienceProject.isValidateFlag()) {
                rowView.setBackgroundResource(R.drawable.rectangle_touch_background);
            } else {
                rowView.setBackgroundResource(R.color.incompleteProfile);
            }
            // End time has three cases: a positive value is formatted as a date, -1 shows the
            // tillNow string, and any other value (0 or another negative) leaves the field blank.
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

            // Tags join the constant prefix, the sorted index and the view name, e.g. '<prefix> 2
            // popUpProjectNameText' for the third row, so each view can be located by its tag.
            nameText.setTag(AppConsents.PROFILE_OTHER_PROJECT_TAG+" "+i+" popUpProjectNameText");
            descriptionText.setTag(AppConsents.PROFILE_OTHER_PROJECT_TAG+" "+i+" popUpProjectDescriptionsText");
            rowView.setTag(AppConsents.PROFILE_OTHER_PROJECT_TAG+" "+i);

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup receives the two source lists, not the merged allProjects,
                    // together with the UPDATE_ITEM mode.
                    profilePopupListener.showOtherProjectPopUp(profileExperienceProject,academicProject,experiences,FullProfileActivity.UPDATE_ITEM);
                }
            });
            linearLayout.addView(rowView);
        }
    }

    /**
     * Clearing first keeps repeated calls from duplicating entries; standalone projects go in
     * before the projects nested in each experience, and because Collections.sort is stable,
     * projects with equal start times keep this insertion order.
     */
    private void populateAllProject(){
        allProjects.clear();
        for (ProfileExperienceProject profileExperienceProject: academicProject) {
            Log.d(LOGGING_TAG,profileExperienceProject.toString());
            allProjects.add(profileExperienceProject);
        }
        for(ProfileExperience profileExperience: experiences) {
            for (ProfileExperienceProject profileExperienceProject: profileExperience.getProjectDetails()) {
                Log.d(LOGGING_TAG,""+profileExperienceProject.toString());
                allProjects.add(profileExperienceProject);
            }
        }
    }

    /**
     * Sorts ascending by start time, so projects with a 0 or negative start come first; e.g.
     * starts 500, 0, 200 become 0, 200, 500.
     */
    private void shortList(){
        Collections.sort(allProjects, new Comparator<ProfileExperienceProject>() {
            @Override
            public int compare(ProfileExperienceProject o1, ProfileExperienceProject o2) {
                return Long.valueOf(o1.getStartTime()).compareTo(Long.valueOf(o2.getStartTime()));
            }
        });
    }

}
