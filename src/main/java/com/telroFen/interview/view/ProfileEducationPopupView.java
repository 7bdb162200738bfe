/*
 * Binds an education popup layout to a College object so the user can view and edit one education
 * entry. The constructor finds the child views, seeds two date-picker dialogs from the stored
 * start and end times, fills the fields through setDataLayout, and wires the buttons. The date
 * pickers write the chosen time straight into the college. The text fields are copied in by
 * saveData only when OK is tapped or before the address popup opens. OK checks the date order,
 * then requires some non-blank text before calling onSave. setCallback and setProfilePopupListener
 * must be called before the user taps a button or the address field.
 */
package com.telroFen.interview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.data.Address;
import com.telroFen.interview.data.College;
import com.telroFen.interview.util.ProfilePopupListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ProfileEducationPopupView {

    private static final String LOGGING_TAG = "ProfileEducationPopupView";
    private final TextView educationEndEditText;
    private final EditText educationCourseEditText;
    private EditText educationSubjectEditText;
    private final EditText educationInstituteNameEditText;
    private final EditText educationGreadEditText;
    private final TextView educationInstituteAddressEditText;
    private final TextView educationStartEditText;
    private TextView errorMsg;
    private final SimpleDateFormat dateFormatter;
    private DatePickerDialog startDateDialog;
    private DatePickerDialog endDateDialog;
    private View profileEducationPopUpClose;
    private Context context;
    private Resources resources;
    View profileEducationPopUpOk;
    View profileEducationPopUpDelete;
    /**
     * The dates the two dialogs open on, filled by setDateDialog.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    View educationPopupView;
    EducationPopupViewCallback callback;
    College college;
    private ArrayList<College > colleges;
    private int flage;
    private ProfilePopupListener profilePopupListener;

    public ProfileEducationPopupView(View educationPopupView, final College collegeData,
                                     final ArrayList<College > colleges, int flage,Context context,
                                     Resources resources) {
        this.educationPopupView = educationPopupView;
        this.college = collegeData;
        this.context = context;
        this.resources = resources;

        this.educationStartEditText = (TextView) educationPopupView.findViewById(R.id.educationStartEditText);
        this.educationEndEditText = (TextView) educationPopupView.findViewById(R.id.educationEndEditText);
        this.educationCourseEditText = (EditText) educationPopupView.findViewById(R.id.educationCourse);
        this.educationSubjectEditText = (EditText) educationPopupView.findViewById(R.id.educationSubject);
        this.educationGreadEditText = (EditText) educationPopupView.findViewById(R.id.educationGreadEditText);
        this.educationInstituteNameEditText = (EditText) educationPopupView.findViewById(R.id.educationInstituteNameEditText);
        this.educationInstituteAddressEditText = (TextView) educationPopupView.findViewById(R.id.educationInstituteAddressEditText);
        this.errorMsg = (TextView) educationPopupView.findViewById(R.id.errorMsg);
        // Clears any error text left in the layout, so a reused view starts clean.
        errorMsg.setText(R.string.empty_string);

        // TYPE_NULL keeps the soft keyboard away, so the address is changed only through the
        // address popup opened on tap.
        educationInstituteAddressEditText.setInputType(InputType.TYPE_NULL);
        // This must run before the dialogs are built below, because they read startCalendar and
        // endCalendar. With no stored time, both calendars hold today.
        setDateDialog();
        // The date callbacks and setDataLayout both use this formatter, so it is created before
        // setDataLayout is called at the end of the constructor.
        dateFormatter = new SimpleDateFormat("MMM, yyyy", Locale.US);
        // The date fields take no typed input. A tap opens a picker instead, and the picker's
        // result is the only thing that sets their text.
        educationEndEditText.setInputType(InputType.TYPE_NULL);
        educationEndEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is read when the user taps, after the constructor has finished, so it
                // is assigned by then even though it is built further down.
                endDateDialog.show();
            }
        });
        educationStartEditText.setInputType(InputType.TYPE_NULL);
        educationStartEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDateDialog.show();
            }
        });
        startDateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based, the same as Calendar. The time of day is set to
                // midnight, so a start on the same day as the end is never later than it.
                newDate.set(year, month, dayOfMonth, 0, 0, 0);
                newDate.set(Calendar.MILLISECOND, 0);
                college.setStartYear(newDate.getTimeInMillis());
                // With no end date stored yet, the end picker is moved to the chosen start date,
                // so it opens near a sensible end rather than on today.
                if (college.getEndYear() == 0) {
                    endDateDialog.updateDate(year, month, dayOfMonth);
                }
                educationStartEditText.setText(dateFormatter.format(newDate.getTime()));
            }
        }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
        startDateDialog.setTitle(R.string.startDate);

        endDateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // The end is stored as epoch milliseconds, which is what validate compares against
                // the start.
                college.setEndYear(newDate.getTimeInMillis());
                educationEndEditText.setText(dateFormatter.format(newDate.getTime()));
            }
        }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH),
                endCalendar.get(Calendar.DAY_OF_MONTH));
        // The dialogs are ready at this point, so setDataLayout can fill the fields from the
        // college.
        endDateDialog.setTitle(R.string.endDate);
        setDataLayout();

        this.educationInstituteAddressEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed text is copied into the college first, so it is kept while the address
                // popup is shown.
                saveData();
                profilePopupListener.showEducationAddressPopup(collegeData.getInstituteAddress());
            }
        });

        this.profileEducationPopUpDelete = educationPopupView.findViewById(R.id.profileEducationPopUpDelete);
        this.profileEducationPopUpDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the flage argument is 1, delete leaves the list unchanged. Any other value
                // removes this college from the list before onDelete is called.
                if(flage!=1) {
                    colleges.remove(college);
                }

                callback.onDelete();
            }
        });

        this.profileEducationPopUpClose = educationPopupView.findViewById(R.id.profileEducationPopUpClose);
        this.profileEducationPopUpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClose();
            }
        });

        this.profileEducationPopUpOk = educationPopupView.findViewById(R.id.profileEducationPopUpOk);
        this.profileEducationPopUpOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate reads only the dates, which the pickers have already written. That is
                // why it can run before saveData.
                if(validate()) {
                    saveData();
                    // The check runs on the saved values, so a form whose text fields are all
                    // blank is refused even though the dates pass.
                    if (checkNotEmpty()) {
                        errorMsg.setText(R.string.empty_string);
                        // With flage 1, a successful OK appends the college to the list. Other
                        // values leave the list as it is and rely on the object having been edited
                        // in place.
                        if(flage==1) {
                            colleges.add(college);
                        }

                        callback.onSave(college);
                    } else {
                        errorMsg.setText(R.string.nothingToSave);
                    }
                }
            }
        });
    }

    public ProfilePopupListener getProfilePopupListener() {
        return profilePopupListener;
    }

    public void setProfilePopupListener(ProfilePopupListener profilePopupListener) {
        this.profilePopupListener = profilePopupListener;
    }

    public void setCallback(EducationPopupViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Copies the four text fields into the college. The dates are not touched here, since the
     * pickers store them directly.
     */
    private void saveData() {
        college.setInstituteName(educationInstituteNameEditText.getText().toString());
        college.setCourse(educationCourseEditText.getText().toString());
        college.setGrades(educationGreadEditText.getText().toString());
        college.setSubject(educationSubjectEditText.getText().toString());
    }

    /**
     * Fills every field from the college. A stored time of 0 or less shows an empty date. A start
     * stored for March 2020, for example, shows as "Mar, 2020".
     */
    public void setDataLayout() {
        if (college.getStartYear() > 0) {
            educationStartEditText.setText(dateFormatter.format(college.getStartYear()));
        }
        else {
            educationStartEditText.setText("");
        }
        if (college.getEndYear() > 0) {
            educationEndEditText.setText(dateFormatter.format(college.getEndYear()));
        } else {
            educationEndEditText.setText("");
        }
        educationCourseEditText.setText(college.getCourse());
        educationInstituteNameEditText.setText(college.getInstituteName());
        educationSubjectEditText.setText(college.getSubject());
        educationGreadEditText.setText(college.getGrades());
        Address address = college.getInstituteAddress();
        Log.d("ProfileEducationPopupView","address = "+address.toString());

        // The address text is state, two spaces, then country, with the ends trimmed. A null state
        // with a country "India" gives "  India", which trims to "India".
        String add = ((address.getState() == null ? "" : address.getState()) + "  "
                + (address.getCountry() == null ? "" : address.getCountry())).trim();
        if (!address.equals("")){
            educationInstituteAddressEditText.setText(add);
        }
        // The address is drawn in red while it is incomplete, unless the college's validate flag
        // is set.
        if (checkAddress()) {
            educationInstituteAddressEditText.setTextColor(Color.parseColor("#E8000000"));
        } else {
            educationInstituteAddressEditText.setTextColor(Color.RED);
        }
        // Focus goes to the course field, with the cursor placed after any existing text.
        educationCourseEditText.requestFocus();
        educationCourseEditText.setSelection(educationCourseEditText.getText().length());
    }

    /**
     * Seeds the picker calendars from the stored start and end times. Values of 0 or less are
     * treated as unset and leave the calendar at now.
     */
    private void setDateDialog() {
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        if (college.getEndYear() > 0) {
            endCalendar.setTimeInMillis(college.getEndYear());
        }
        if (college.getStartYear() > 0) {
            startCalendar.setTimeInMillis(college.getStartYear());
        }
    }

    /**
     * Dates are compared only when both are set. A start of Mar 2020 with an end of Jan 2020 marks
     * both fields red and returns false. A valid pair restores the normal colour, and any single
     * missing date passes.
     */
    private boolean validate() {
        if(college.getStartYear()>0 && college.getEndYear()>0) {
            if (college.getStartYear() > college.getEndYear()) {
                errorMsg.setText(R.string.correctErrorMsg);
                educationStartEditText.setTextColor(resources.getColor(R.color.red));
                educationEndEditText.setTextColor(resources.getColor(R.color.red));
                return false;
            } else {
                errorMsg.setText(R.string.empty_string);
                educationStartEditText.setTextColor(resources.getColor(R.color.black90));
                educationEndEditText.setTextColor(resources.getColor(R.color.black90));
            }
        }
        return true;
    }

    /**
     * Returns true when any text field holds something other than whitespace.
     */
    private boolean checkNotEmpty() {
        Log.d(LOGGING_TAG,"checkNotEmpty()");
        // The activity value is included even though this popup has no field for it. Five blank
        // values joined by spaces trim to "", which returns false.
        String fullEducation = (college.getCourse() + " " + college.getGrades() + " " + college.getInstituteName() + " " + college.getSubject() + " " + college.getActivity()).trim();
        Log.d(LOGGING_TAG,"fullEducation = "+fullEducation);
        return !"".equals(fullEducation);
    }

    // valid when the validate flag is set, or when both state and country are filled in
    private boolean checkAddress() {
        if (college.isValidateFlag())
            return true;
        Address address = college.getInstituteAddress();
        return !(address.getState() == null || "".equals(address.getState()) || address.getCountry() == null || "".equals(address.getCountry()));
    }

    /**
     * Receives the popup's three outcomes. onSave is called only after the date check and the
     * non-blank check both pass.
     */
    public interface EducationPopupViewCallback {
        void onClose();

        void onDelete();

        void onSave(College college);
    }



}
