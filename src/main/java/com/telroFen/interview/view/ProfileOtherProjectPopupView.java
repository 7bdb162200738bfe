/*
 * Binds an inflated popup layout to one ProfileExperienceProject so the user can edit its text
 * fields and pick start and end months, then save or delete it. The constructor looks up every
 * widget, prepares the two date pickers from the project's stored times, fills the widgets through
 * setLayout, and wires the close, delete and OK buttons to the caller's callback. Dates are
 * written into the project as soon as a picker or the current-work checkbox changes, while text
 * fields are copied in only when OK is pressed. The flage value picks between adding a new project
 * (1), where OK appends it to academicProjects, and editing an existing one, where delete removes
 * it from whichever list holds it. setCallback has to be called before any button is pressed,
 * since every handler calls the callback without checking it.
 */
package com.telroFen.interview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.db.ProfileExperience;
import com.telroFen.interview.db.ProfileExperienceProject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Responsible for creating a view which is presented as a popup which shows
 * options for a single {@link ProfileExperienceProject}.
 */
public class ProfileOtherProjectPopupView {
    private static final String LOGGING_TAG = "ProfileProjectPopupView";

    /**
     * Defines callbacks to be invoked when events happen in the popup view.
     */
    public interface ProfileProjectPopupCallback {

        /**
         * Called to indicate that the user has chosen to close the popup.
         */
        void onClose();

        /**
         * Called to indicate that the user has chosen to delete the
         * ProfileExperienceProject.
         */
        void onDelete();

        /**
         * Called to indicate that the user has chosen to save the
         * project.
         */
        void onSave(ProfileExperienceProject project);

    }

    /**
     * The currently set {@link ProfileProjectPopupCallback}
     */
    ProfileProjectPopupCallback callback;

    /**
     * The {@link ProfileExperienceProject} for which the popup is being
     * shown.
     */
    ProfileExperienceProject profileExperienceProject;

    /**
     * The {@link View} that this class is interacting with to get the popup
     * functionality.
     */
    View projectPopupView;

    /**
     * The button that saves the entered project.
     */
    View projectPopOkButton;

    /**
     * The button that closes the popup.
     */
    private View projectPopupClose;

    /**
     * The button that deletes the project.
     */
    View projectPopDeleteButton;
    private final EditText popUpProjectClientNameEditText;
    private final EditText popUpProjectTeamSizeEditText;
    private final EditText popUpProjectModuleText;
    private final EditText popUpProjectResponsibilityEditText;
    private final EditText popUpProjectSelfTechnologyEditText;
    /**
     * Mirrors the current-work checkbox; while true the end date picker is not opened and the
     * project's end time is held at -1.
     */
    private boolean currentProjectFlag;
    private final CompoundButton currentWorkCheckBook;
    private final EditText popUpProjectNameEditText;
    private final EditText popUpProjectRollEditText;
    private final EditText popUpProjectTechnologyEditText;
    private final EditText popUpProjectDescriptionsEditText;
    private TextView errorMsg;
    /**
     * Starting positions for the two pickers, set by setDateDialog from the stored times or left
     * at the current moment.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private final TextView popUpProjectStartTimeEditText;
    private final TextView popUpProjectEndDateEditText;
    private DatePickerDialog endDateDialog;
    private DatePickerDialog startDateDialog;
    /**
     * Formats stored millisecond times as abbreviated month and four-digit year with US month
     * names, so the day of month is never shown.
     */
    private final SimpleDateFormat dateFormatter;
    /**
     * 1 means the project is new and is appended to academicProjects on save; any other value
     * means it already sits in academicProjects or in an experience's project list.
     */
    private int flage;
    private ArrayList<ProfileExperience> experiences;
    private ArrayList<ProfileExperienceProject> academicProjects;

    /**
     * The project must not be null, since its toString and getters are used straight away; the
     * context is needed to build the two date dialogs.
     */
    public ProfileOtherProjectPopupView(View view,
            ProfileExperienceProject profileExperienceProject,
            ArrayList<ProfileExperienceProject> academicProjects, ArrayList<ProfileExperience> experiences, int flage,
            Context context) {
        projectPopupView = view;
        this.profileExperienceProject = profileExperienceProject;
        this.academicProjects = academicProjects;
        this.flage = flage;
        this.experiences = experiences;
        Log.d(LOGGING_TAG, profileExperienceProject.toString());

        this.popUpProjectClientNameEditText = ((EditText) view.findViewById(R.id.popUpProjectClientNameEditText));
        this.popUpProjectTeamSizeEditText = ((EditText) view.findViewById(R.id.popUpProjectTeamSizeEditText));
        this.popUpProjectModuleText = ((EditText) view.findViewById(R.id.popUpProjectModuleText));
        this.popUpProjectResponsibilityEditText = ((EditText) view.findViewById(R.id.popUpProjectResponsibilityEditText));
        this.popUpProjectSelfTechnologyEditText = ((EditText) view.findViewById(R.id.popUpProjectSelfTechnologyEditText));
        this.popUpProjectStartTimeEditText = ((TextView) view.findViewById(R.id.popUpProjectStartTimeEditText));
        this.popUpProjectEndDateEditText = ((TextView) view.findViewById(R.id.popUpProjectEndDateEditText));

        this.popUpProjectNameEditText = (EditText) view.findViewById(R.id.popUpProjectNameEditText);
        popUpProjectRollEditText = (EditText) view.findViewById(R.id.popUpProjectRollEditText);
        popUpProjectTechnologyEditText = (EditText) view.findViewById(R.id.popUpProjectTechnologyEditText);
        popUpProjectDescriptionsEditText = (EditText) view.findViewById(R.id.popUpProjectDescriptionsEditText);
        this.errorMsg = ((TextView) view.findViewById(R.id.errorMsg));
        this.currentWorkCheckBook = ((CheckBox) view.findViewById(R.id.currentWorkCheckBook));
        this.errorMsg.setText(R.string.empty_string);

        // Must run before the dialogs are built below, because their initial year, month and day
        // are read from startCalendar and endCalendar.
        setDateDialog();
        this.dateFormatter = new SimpleDateFormat("MMM, yyyy", Locale.US);
        // With no input type the keyboard does not edit the date fields, so their text comes only
        // from the pickers, the checkbox and setLayout.
        this.popUpProjectStartTimeEditText.setInputType(InputType.TYPE_NULL);
        this.popUpProjectStartTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is assigned later in this constructor, but a click can only happen
                // after construction, so it exists by then.
                startDateDialog.show();
            }
        });
        this.popUpProjectEndDateEditText.setInputType(InputType.TYPE_NULL);
        this.popUpProjectEndDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the current-work box is checked the end date stays as tillNow, so the
                // picker is not offered.
                if (!currentProjectFlag) {
                    endDateDialog.show();
                }

            }
        });

        startDateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // getInstance starts at the current moment and set replaces only year, month and
                // day, so the stored millis keep the time of day at which the date was picked.
                Calendar c = Calendar.getInstance();
                c.set(year, monthOfYear, dayOfMonth);
                profileExperienceProject.setStartTime(c.getTimeInMillis());
                popUpProjectStartTimeEditText.setText(dateFormatter.format(c.getTime()));

                // if no end date is set yet, open the end date picker at the chosen start date
                if (profileExperienceProject.getEndTime() == 0) {
                    // An end time of -1 for a current project is not zero, so in that case the end
                    // picker is left where it was.
                    endDateDialog.updateDate(year, monthOfYear, dayOfMonth);
                }
            }
        }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));

        this.startDateDialog.setTitle(R.string.startDate);

        endDateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                c.set(year, monthOfYear, dayOfMonth);
                profileExperienceProject.setEndTime(c.getTimeInMillis());
                popUpProjectEndDateEditText.setText(dateFormatter.format(c.getTime()));

            }
        }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));

        endDateDialog.setTitle(R.string.endDate);

        currentWorkCheckBook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                // The end time has three states: a positive value is a real date in millis, -1
                // means still running and shows tillNow, and 0 means unset with an empty field;
                // unchecking therefore drops any earlier end date.
                currentProjectFlag = check;
                if (currentProjectFlag) {
                    popUpProjectEndDateEditText.setText(R.string.tillNow);
                    profileExperienceProject.setEndTime(-1);
                } else {
                    popUpProjectEndDateEditText.setText(R.string.empty_string);
                    profileExperienceProject.setEndTime(0);
                }
            }
        });

        // Runs after the checkbox listener is attached, so setChecked inside setLayout fires that
        // listener when the state changes; for a stored -1 it writes the same -1 and tillNow label
        // again.
        setLayout();

        projectPopupClose = view.findViewById(R.id.projectPopupClose);
        projectPopupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
            }
        });

        projectPopDeleteButton = view.findViewById(R.id.projectPopupDelete);
        projectPopDeleteButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // In add mode the project is in no list yet, so only the callback runs.
                if (flage != 1) {
                    deleteProject(profileExperienceProject);
                }
                callback.onDelete();
            }
        });

        /*
            Ok 
         */
        projectPopOkButton = view.findViewById(R.id.projectPopupOk);
        projectPopOkButton.setOnClickListener(
        		new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(LOGGING_TAG, profileExperienceProject.toString());
                    // These five fields are trimmed; name, role, technology and description below
                    // are stored exactly as typed.
                    profileExperienceProject.setSelfTechnology(popUpProjectSelfTechnologyEditText.getText().toString().trim());
                    profileExperienceProject.setModuleName(popUpProjectModuleText.getText().toString().trim());
                    profileExperienceProject.setResponsibilities(popUpProjectResponsibilityEditText.getText().toString().trim());
                    profileExperienceProject.setTeamSize(popUpProjectTeamSizeEditText.getText().toString().trim());
                    profileExperienceProject.setClientName(popUpProjectClientNameEditText.getText().toString().trim());

                    profileExperienceProject.setName(popUpProjectNameEditText.getText().toString());
                    profileExperienceProject.setRole(popUpProjectRollEditText.getText().toString());
                    profileExperienceProject.setTechnology(popUpProjectTechnologyEditText.getText().toString());
                    profileExperienceProject.setDescription(popUpProjectDescriptionsEditText.getText().toString());

                    // The values above stay written to the project even when the check fails and
                    // the error message is shown.
                    if (checkNotEmpty()) {
                        errorMsg.setText(R.string.empty_string);
                        if (flage == 1) {
                            // Only in add mode is the project appended; in edit mode the setters
                            // above have changed the passed-in object itself.
                            academicProjects.add(profileExperienceProject);
                        }
                        callback.onSave(profileExperienceProject);
                    } else {
                        errorMsg.setText(R.string.nothingToSave);
                    }

                }
            });
    }

    private void setLayout() {
        popUpProjectSelfTechnologyEditText.setText(profileExperienceProject.getSelfTechnology());
        popUpProjectResponsibilityEditText.setText(profileExperienceProject.getResponsibilities());
        popUpProjectModuleText.setText(profileExperienceProject.getModuleName());
        popUpProjectTeamSizeEditText.setText(profileExperienceProject.getTeamSize());
        popUpProjectClientNameEditText.setText(profileExperienceProject.getClientName());

        // A zero or negative start time means unset and leaves the field blank rather than
        // formatting the epoch.
        if (profileExperienceProject.getStartTime() > 0) {
            popUpProjectStartTimeEditText.setText(dateFormatter.format(profileExperienceProject.getStartTime()));
        } else {
            popUpProjectStartTimeEditText.setText("");
        }
        if (profileExperienceProject.getEndTime() > 0) {
            currentProjectFlag = false;
            popUpProjectEndDateEditText.setText(dateFormatter.format(profileExperienceProject.getEndTime()));
        } else {
            // -1 is the current-project marker written by the checkbox listener, so the box is
            // checked and the end field shows tillNow.
            if (profileExperienceProject.getEndTime() == -1) {
                currentProjectFlag = true;
                popUpProjectEndDateEditText.setText(R.string.tillNow);
            } else {
                currentProjectFlag = false;
                popUpProjectEndDateEditText.setText("");
            }
        }
        this.currentWorkCheckBook.setChecked(this.currentProjectFlag);
        this.popUpProjectNameEditText.setText(profileExperienceProject.getName());
        this.popUpProjectRollEditText.setText(profileExperienceProject.getRole());
        this.popUpProjectTechnologyEditText.setText(profileExperienceProject.getTechnology());
        this.popUpProjectDescriptionsEditText.setText(profileExperienceProject.getDescription());
        // Focus goes to the name field with the cursor after any existing text, so typing
        // continues at its end.
        this.popUpProjectNameEditText.requestFocus();
        popUpProjectNameEditText.setSelection(popUpProjectNameEditText.getText().length());
    }

    public void setCallback(ProfileProjectPopupCallback callback) {
        this.callback = callback;
    }

    private void setDateDialog() {
        this.startCalendar = Calendar.getInstance();
        this.endCalendar = Calendar.getInstance();
        // Only a positive end time moves the end picker; 0 and -1 leave it at the current date.
        if (profileExperienceProject.getEndTime() > 0) {
            endCalendar.setTimeInMillis(profileExperienceProject.getEndTime());
        }
        // only use a stored start time; an unset one would open the picker in 1970
        if (profileExperienceProject.getStartTime() > 0) {
            startCalendar.setTimeInMillis(profileExperienceProject.getStartTime());
        }
    }

    /**
     * Looks for an equal project in academicProjects first and, only if none is found there, in
     * each experience's project list; when no list holds an equal project nothing changes.
     */
    private void deleteProject(ProfileExperienceProject project) {
        Log.d(LOGGING_TAG, "deleteProject = " + project.toString());
        boolean delete = false;
        for (ProfileExperienceProject exProject : academicProjects) {
            Log.d(LOGGING_TAG, project.toString());
            if (project.equals(exProject)) {
                // The removal inside the for-each is followed at once by break, so the iterator is
                // not advanced after the list has changed.
                academicProjects.remove(project);
                delete = true;
                break;
            }

        }
        if (!delete) {
            for (ProfileExperience experience : experiences) {
                ArrayList<ProfileExperienceProject> exProjects = experience.getProjectDetails();
                for (ProfileExperienceProject exProject : exProjects) {
                    Log.d(LOGGING_TAG, project.toString() + "");
                    if (project.equals(exProject)) {
                        // Same pattern as above; this break leaves only the inner loop, so the
                        // project lists of later experiences are still scanned.
                        exProjects.remove(project);
                        delete = true;
                        break;
                    }

                }
            }
        }

        Log.d(LOGGING_TAG, "deleteProject = " + delete);
    }

    /**
     * @return boolean true if not empty false other wise
     */
    private boolean checkNotEmpty() {
        Log.d(LOGGING_TAG, "checkNotEmpty()");
        // Joins nine text fields and trims the result, so the project counts as empty only when
        // all are blank; for example a name of two spaces with every other field empty gives ""
        // and false. The company name is read as stored, since this popup has no field for it.
        String str = (profileExperienceProject.getName()
                + profileExperienceProject.getDescription()
                + profileExperienceProject.getResponsibilities()
                + profileExperienceProject.getClientName()
                + profileExperienceProject.getCompanyName()
                + profileExperienceProject.getModuleName()
                + profileExperienceProject.getRole()
                + profileExperienceProject.getSelfTechnology()
                + profileExperienceProject.getTechnology())
                .trim();
        if ("".equals(str)) {
            return false;
        }
        return true;
    }

}
