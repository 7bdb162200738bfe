/*
 * Shows an edit form for one project record inside a caller-supplied popup view, and saves it into
 * or deletes it from a caller-owned list. The constructor looks up the widgets, builds start and
 * end date pickers that open on the stored times, and fills the form from the record through
 * setLayout. Dates and the "current project" checkbox write straight into the record as the user
 * picks them. The text fields are copied in only when OK passes validate and checkNotEmpty. Each
 * result is reported through the callback, which must be set before any button is pressed.
 */
package com.telroFen.interview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.db.ProfileExperienceProject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ProfileProjectPopupView {

    private static final String LOGGING_TAG = "ProfileProjectPopupView";
    View projectPopupView;
    ProfileExperienceProject profileExperienceProject;
    private Resources resources;
    View projectPopupClose;
    ProfileProjectPopupCallback callback;
    View projectPopOkButton;
    View projectPopDeleteButton;
    private Context context;
    private final EditText popUpProjectClientNameEditText;
    private final EditText popUpProjectTeamSizeEditText;
    private final EditText popUpProjectModuleText;
    private final EditText popUpProjectResponsibilityEditText;
    private final EditText popUpProjectSelfTechnologyEditText;
    private final TextView popUpProjectStartTimeEditText;
    private final TextView popUpProjectEndDateEditText;
    private final EditText popUpProjectNameEditText;
    private final EditText popUpProjectRollEditText;
    private final EditText popUpProjectTechnologyEditText;
    private final EditText popUpProjectDescriptionsEditText;
    private TextView errorMsg;
    private final SimpleDateFormat dateFormatter;
    private final CheckBox currentWorkCheckBook;
    /**
     * Owned by the caller and changed in place: save may append to it and delete may remove from
     * it, so the caller sees the change without a return value.
     */
    private ArrayList<ProfileExperienceProject> profileExperienceProjects;
    private DatePickerDialog endDateDialog;
    private DatePickerDialog startDateDialog;
    private Calendar endCalendar;
    private Calendar startCalendar;
    /**
     * Mirrors the checkbox. While true, the end-date field ignores clicks and the record's end
     * time holds -1.
     */
    private boolean currentProjectFlag;
    /**
     * 1 marks a new record: save appends it to the list, and delete leaves the list alone because
     * the record was never added. Any other value means the record is already in the list, so
     * delete removes it and save only updates it in place.
     */
    private int flage;

    public ProfileProjectPopupView(View projectPopupView, final ProfileExperienceProject profileExperienceProject1, ArrayList<ProfileExperienceProject> profileExperienceProjects1, int flage1, Context context, Resources resources) {
        this.context = context;
        this.projectPopupView = projectPopupView;
        profileExperienceProject = profileExperienceProject1;
        profileExperienceProjects = profileExperienceProjects1;
        flage = flage1;
        this.resources = resources;
        Log.d(LOGGING_TAG, profileExperienceProject1.toString());


        popUpProjectClientNameEditText = (EditText) projectPopupView.findViewById(R.id.popUpProjectClientNameEditText);
        popUpProjectTeamSizeEditText = (EditText) projectPopupView.findViewById(R.id.popUpProjectTeamSizeEditText);
        popUpProjectModuleText = (EditText) projectPopupView.findViewById(R.id.popUpProjectModuleText);
        popUpProjectResponsibilityEditText = (EditText) projectPopupView.findViewById(R.id.popUpProjectResponsibilityEditText);
        popUpProjectSelfTechnologyEditText = (EditText) projectPopupView.findViewById(R.id.popUpProjectSelfTechnologyEditText);
        popUpProjectStartTimeEditText = (TextView) projectPopupView.findViewById(R.id.popUpProjectStartTimeEditText);
        popUpProjectEndDateEditText = (TextView) projectPopupView.findViewById(R.id.popUpProjectEndDateEditText);
        popUpProjectNameEditText = (EditText) projectPopupView.findViewById(R.id.popUpProjectNameEditText);
        popUpProjectRollEditText = (EditText) projectPopupView.findViewById(R.id.popUpProjectRollEditText);
        popUpProjectTechnologyEditText = (EditText) projectPopupView.findViewById(R.id.popUpProjectTechnologyEditText);
        popUpProjectDescriptionsEditText = (EditText) projectPopupView.findViewById(R.id.popUpProjectDescriptionsEditText);
        errorMsg = (TextView) projectPopupView.findViewById(R.id.errorMsg);
        currentWorkCheckBook = (CheckBox) projectPopupView.findViewById(R.id.currentWorkCheckBook);
        errorMsg.setText(R.string.empty_string);


        // Must run before the two pickers are built below, since their opening dates come from
        // startCalendar and endCalendar.
        setDateDialog();

        dateFormatter = new SimpleDateFormat("MMM, yyyy", Locale.US);
        // TYPE_NULL keeps the soft keyboard from opening, so the date can only be set through the
        // picker.
        popUpProjectStartTimeEditText.setInputType(InputType.TYPE_NULL);
        popUpProjectStartTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is assigned further down in this constructor, which works because a
                // click can only arrive after the constructor has returned.
                startDateDialog.show();
            }
        });

        popUpProjectEndDateEditText.setInputType(InputType.TYPE_NULL);
        popUpProjectEndDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the project is marked as current, the end date stays "till now" and the
                // picker is not offered.
                if (!currentProjectFlag)
                    endDateDialog.show();
            }
        });


        startDateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The time of day is set to midnight, so a start on the same day as the end is never
                // later than it. monthOfYear is 0-based, like Calendar.MONTH.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                newDate.set(Calendar.MILLISECOND, 0);
                profileExperienceProject.setStartTime(newDate.getTimeInMillis());
                popUpProjectStartTimeEditText.setText(dateFormatter.format(newDate.getTime()));
                // An end time of 0 means no end date yet, so the end picker is moved to the new
                // start date and opens there. A stored end date or the -1 "ongoing" value is left
                // untouched.
                if (profileExperienceProject.getEndTime() == 0) {
                    endDateDialog.updateDate(year, monthOfYear, dayOfMonth);
                }

            }

        }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));

        startDateDialog.setTitle(R.string.startDate);


        endDateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Only the date is set, so the time of day stays at the current time. This is why
                // an end on the same day as a midnight start compares as equal or later in
                // validate.
                newDate.set(year, monthOfYear, dayOfMonth);
                profileExperienceProject.setEndTime(newDate.getTimeInMillis());
                popUpProjectEndDateEditText.setText(dateFormatter.format(newDate.getTime()));

            }

        }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));

        endDateDialog.setTitle(R.string.endDate);


        currentWorkCheckBook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                currentProjectFlag = isChecked;
                if (isChecked) {
                    popUpProjectEndDateEditText.setText(R.string.tillNow);
                    // -1 is the "ongoing" value: setLayout shows it as "till now", and validate
                    // skips the start/end comparison because it only compares positive times.
                    profileExperienceProject.setEndTime(-1);
                } else {
                    popUpProjectEndDateEditText.setText(R.string.empty_string);
                    // 0 means no end date. The record no longer counts as current.
                    profileExperienceProject.setEndTime(0);
                }

            }
        });


        // Runs after the checkbox listener is attached. If setChecked in setLayout changes the
        // box's state, the listener fires and rewrites the end time and text to match.
        setLayout();

        projectPopupClose = projectPopupView.findViewById(R.id.projectPopupClose);
        projectPopupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is made, so setCallback must have been called before this button
                // can be pressed. The same holds for delete and OK.
                callback.onClose();
            }
        });
        projectPopDeleteButton = projectPopupView.findViewById(R.id.projectPopupDelete);
        projectPopDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new record (flage 1) is not in the list yet, so only existing ones are
                // removed. The callback is told either way.
                if (flage != 1)
                    profileExperienceProjects.remove(profileExperienceProject);

                callback.onDelete();
            }
        });

        projectPopOkButton = projectPopupView.findViewById(R.id.projectPopupOk);
        projectPopOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the dates are out of order, validate shows the error and nothing from the
                // text fields is written.
                if (validate()) {
                    Log.d(LOGGING_TAG, profileExperienceProject.toString());
                    // Every text field is trimmed and written into the record before the emptiness
                    // check. The values therefore stay in the record whether or not the save goes
                    // ahead.
                    profileExperienceProject.setSelfTechnology(popUpProjectSelfTechnologyEditText.getText().toString().trim());
                    profileExperienceProject.setResponsibilities(popUpProjectResponsibilityEditText.getText().toString().trim());
                    profileExperienceProject.setModuleName(popUpProjectModuleText.getText().toString().trim());
                    profileExperienceProject.setTeamSize(popUpProjectTeamSizeEditText.getText().toString().trim());
                    profileExperienceProject.setClientName(popUpProjectClientNameEditText.getText().toString().trim());
                    profileExperienceProject.setName(popUpProjectNameEditText.getText().toString().trim());
                    profileExperienceProject.setRole(popUpProjectRollEditText.getText().toString().trim());
                    profileExperienceProject.setTechnology(popUpProjectTechnologyEditText.getText().toString().trim());
                    profileExperienceProject.setDescription(popUpProjectDescriptionsEditText.getText().toString().trim());
                    if (checkNotEmpty()) {
                        errorMsg.setText(R.string.empty_string);

                        // A new record is appended only here, on a successful save, so cancelling
                        // or deleting a new record leaves the list unchanged.
                        if (flage == 1)
                            profileExperienceProjects.add(profileExperienceProject);
                        callback.onSave(profileExperienceProject);
                    } else {
                        errorMsg.setText(R.string.nothingToSave);
                    }
                }
            }
        });
    }

    /**
     * Copies the record into the widgets. Times above 0 are formatted as a month abbreviation, a
     * comma and a four-digit year; anything else shows an empty field.
     */
    private void setLayout() {
        popUpProjectSelfTechnologyEditText.setText(profileExperienceProject.getSelfTechnology());
        popUpProjectResponsibilityEditText.setText(profileExperienceProject.getResponsibilities());
        popUpProjectModuleText.setText(profileExperienceProject.getModuleName());
        popUpProjectTeamSizeEditText.setText(profileExperienceProject.getTeamSize());
        popUpProjectClientNameEditText.setText(profileExperienceProject.getClientName());

        if (profileExperienceProject.getStartTime() > 0)
            popUpProjectStartTimeEditText.setText(dateFormatter.format(profileExperienceProject.getStartTime()));
        else
            popUpProjectStartTimeEditText.setText("");

        // End time encoding: above 0 is a real date, -1 is "till now" and ticks the checkbox, and
        // 0 or any other value leaves the field empty and unticked.
        if (profileExperienceProject.getEndTime() > 0) {
            currentProjectFlag = false;
            popUpProjectEndDateEditText.setText(dateFormatter.format(profileExperienceProject.getEndTime()));
        } else if (profileExperienceProject.getEndTime() == -1) {
            currentProjectFlag = true;
            popUpProjectEndDateEditText.setText(R.string.tillNow);
        } else {
            currentProjectFlag = false;
            popUpProjectEndDateEditText.setText("");

        }

        currentWorkCheckBook.setChecked(currentProjectFlag);

        popUpProjectNameEditText.setText(profileExperienceProject.getName());
        popUpProjectRollEditText.setText(profileExperienceProject.getRole());
        popUpProjectTechnologyEditText.setText(profileExperienceProject.getTechnology());
        popUpProjectDescriptionsEditText.setText(profileExperienceProject.getDescription());

        // Focuses the project name and puts the caret after its existing text.
        popUpProjectNameEditText.requestFocus();
        popUpProjectNameEditText.setSelection(popUpProjectNameEditText.getText().length());
    }

    /**
     * The end picker opens on today unless a real end date (> 0) is stored. The start picker likewise
     * opens on today unless a start time (> 0) is stored.
     */
    private void setDateDialog() {
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        if (profileExperienceProject.getEndTime() > 0)
            endCalendar.setTimeInMillis(profileExperienceProject.getEndTime());
        long nowTime = profileExperienceProject.getEndTime();
        if (profileExperienceProject.getStartTime() > 0)
            startCalendar.setTimeInMillis(profileExperienceProject.getStartTime());
    }


    public void setCallback(ProfileProjectPopupCallback callback) {
        this.callback = callback;
    }


    /**
     * Returns false and marks both date fields red only when both times are set (above 0) and the
     * start is later than the end. For example, a start of 2000 ms against an end of 1000 ms
     * fails. When both are set and in order, the red marking is cleared. When either is 0 or -1,
     * no check is made and the result is true.
     */
    private boolean validate() {
        if (profileExperienceProject.getStartTime() > 0 && profileExperienceProject.getEndTime() > 0) {
            if (profileExperienceProject.getStartTime() > profileExperienceProject.getEndTime()) {
                errorMsg.setText(R.string.correctErrorMsg);
                popUpProjectStartTimeEditText.setTextColor(resources.getColor(R.color.red));
                popUpProjectEndDateEditText.setTextColor(resources.getColor(R.color.red));
                return false;
            } else {
                errorMsg.setText(R.string.empty_string);
                popUpProjectStartTimeEditText.setTextColor(resources.getColor(R.color.black90));
                popUpProjectEndDateEditText.setTextColor(resources.getColor(R.color.black90));

            }
        }
        return true;
    }

    private boolean checkNotEmpty() {
        Log.d(LOGGING_TAG, "checkNotEmpty()");
        // Joins nine text fields of the record, including the company name, which this form does
        // not edit. The record counts as empty only if the joined text trims to "".
        String OpenProfileProject=profileExperienceProject.getName()
                +profileExperienceProject.getDescription()
                +profileExperienceProject.getResponsibilities()
                +profileExperienceProject.getClientName()
                +profileExperienceProject.getCompanyName()
                +profileExperienceProject.getModuleName()
                +profileExperienceProject.getRole()
                +profileExperienceProject.getSelfTechnology()
                +profileExperienceProject.getTechnology();
        boolean result = !"".equals(OpenProfileProject.trim());
        return result;
    }


    /**
     * Implemented by the caller to close the popup and react to a save or delete. onSave receives
     * the same record object that was edited.
     */
    public interface ProfileProjectPopupCallback {
        void onClose();

        void onSave(ProfileExperienceProject profileExperienceProject);

        void onDelete();
    }

}
