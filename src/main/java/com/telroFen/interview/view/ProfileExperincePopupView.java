/*
 * Binds an editing popup to one ProfileExperience. The constructor looks up the layout's views,
 * wires their listeners and builds two date pickers, and setLayOut then copies the record into the
 * views and rebuilds the responsibility and project rows through their adapters. The pickers and
 * the current-job checkbox write start and end times straight into the record. Text fields reach
 * it only through saveData, which the OK, address, responsibility and project handlers call first.
 * End time has three states: a positive millisecond time, -1 for the current job, or 0 for none.
 * Results leave through the callback given to setCallback, and flage decides whether the shared
 * list gains or loses the record.
 */
package com.telroFen.interview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telroFen.interview.FullProfileActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.adapter.ProfileProjectAdapter;
import com.telroFen.interview.adapter.ProfileResponsibilityAdaptor;
import com.telroFen.interview.data.Address;
import com.telroFen.interview.data.ProfileResponsibility;
import com.telroFen.interview.db.ProfileExperience;
import com.telroFen.interview.db.ProfileExperienceProject;
import com.telroFen.interview.util.ProfilePopupListener;
import com.telroFen.interview.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ProfileExperincePopupView {
	private static final String LOGGING_TAG = "ProfileEducationPopupView";
	private View experincePopupView;
	private Context context;
	private ProfilePopupListener profilePopupListener;
	private ProfileExperience profileExperience;
	private View experincePopUpDelete;
	private TextView errorMsg;
	private LinearLayout responsibilityListLayout;

	private LinearLayout projectLayout;
	private View experinceAddproject;

	private ArrayList<ProfileResponsibility> profileResponsibilities;
	private ArrayList<ProfileExperience> profileExperiences;
	private ArrayList<ProfileExperienceProject> profileExperienceProjects;
	private ProfileResponsibilityAdaptor profileResponsibilityAdaptor;
	private ProfileProjectAdapter profileProjectAdapter;
	private ArrayList<String> experienceTypeList;

	private View experincePopUpOk;
	private boolean currentJobFlag;
	private Resources resources;
	private final EditText experienceDepartment;
	private final EditText experenceLastRollEditText;
	private final EditText experenceCommanyNameEditText;
	private final View experenceResponsablityAddView;
	private Calendar endCalender;
	private Calendar startCalendar;
	private final TextView experenceEndEditText;
	private final TextView experenceStartEdltText;
	private ProfleExperincePopupViewCallback callback;
	private int flage;
	private DatePickerDialog startDateDialog;
	private DatePickerDialog endDateDialog;
	private final SimpleDateFormat dateFormatter;
	private CheckBox currentWorkCheckBook;

	private final TextView companyAddressTextView;
	private Address companyAddress;
	private DatePicker datePicker;

	private View experincePopUpClose;

	/**
	 * The record's company address must be non-null, because setLayOut calls toString on it.
	 * setCallback must be called before close, delete or OK is tapped, since those listeners use
	 * callback without a check. With flage 1 the record is appended to profileExperiences on OK
	 * and left alone on delete; with any other value delete removes it.
	 */
	public ProfileExperincePopupView(View experincePopupView, ProfileExperience profileExperience, Context context,
			ProfilePopupListener profilePopupListener, ArrayList<ProfileExperience> profileExperiences, int flage,
			Resources res) {
		this.profileExperiences = profileExperiences;
		this.flage = flage;
		this.experincePopupView = experincePopupView;
		this.profileExperience = profileExperience;
		this.resources = res;
		this.context = context;
		this.profilePopupListener = profilePopupListener;
		// Locale.US keeps the abbreviated month names in English whatever the device locale; the
		// output is the short month, a comma and the four-digit year.
		this.dateFormatter = new SimpleDateFormat("MMM, yyyy", Locale.US);
		// Must run before the DatePickerDialog constructors below, which read startCalendar and
		// endCalender for their initial year, month and day.
		setDateDialog();
		Log.d(LOGGING_TAG, "" + profileExperience);
		experenceStartEdltText = (TextView) experincePopupView.findViewById(R.id.experenceStartEdltText);
		experienceDepartment = (EditText) experincePopupView.findViewById(R.id.experienceDepartment);
		responsibilityListLayout = (LinearLayout) experincePopupView.findViewById(R.id.responsibilityList);
		experenceEndEditText = (TextView) experincePopupView.findViewById(R.id.experenceEndEditText);
		experenceCommanyNameEditText = (EditText) experincePopupView.findViewById(R.id.experenceCommanyNameEditText);
		experenceResponsablityAddView = experincePopupView.findViewById(R.id.experenceResponsablityEditText);
		experenceLastRollEditText = (EditText) experincePopupView.findViewById(R.id.experenceLastRollEditText);
		projectLayout = (LinearLayout) experincePopupView.findViewById(R.id.projectList);
		experinceAddproject = experincePopupView.findViewById(R.id.experinceAddproject);
		experincePopUpOk = experincePopupView.findViewById(R.id.experincePopUpOk);
		experincePopUpDelete = experincePopupView.findViewById(R.id.experincePopUpDelete);
		errorMsg = (TextView) experincePopupView.findViewById(R.id.errorMsg);
		currentWorkCheckBook = (CheckBox) experincePopupView.findViewById(R.id.currentWorkCheckBook);
		errorMsg.setText(R.string.empty_string);
		companyAddressTextView = (TextView) experincePopupView.findViewById(R.id.companyAddress);
		// TYPE_NULL keeps the keyboard off these fields; their text comes only from the click
		// listeners, the pickers and the address popup.
		companyAddressTextView.setInputType(InputType.TYPE_NULL);
		experenceEndEditText.setInputType(InputType.TYPE_NULL);
		experenceEndEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// While the current-job box is checked the end shows "till now", so the picker is
				// not offered.
				if (!currentJobFlag)
					endDateDialog.show();
			}
		});
		experenceStartEdltText.setInputType(InputType.TYPE_NULL);
		experenceStartEdltText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startDateDialog.show();
			}
		});
		currentWorkCheckBook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// currentJobFlag mirrors the box so the end-field listener can read it.
				currentJobFlag = arg1;
				// An end time of -1 marks the current job
				if (arg1) {
					experenceEndEditText.setText(R.string.tillNow);
					profileExperience.setEndTime(-1);
				} else {
					experenceEndEditText.setText(R.string.empty_string);
					// Unchecking resets to 0 (no end date) rather than restoring any date picked
					// earlier.
					profileExperience.setEndTime(0);
				}
			}
		});
		startDateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker p1, int year, int monthOfYear, int dayOfMonth) {

				// getInstance starts from now, and set replaces only year, month and day, so
				// stored times keep the current time of day; validate compares them after passing
				// both through Utility.startOfDay.
				Calendar mCalendar = Calendar.getInstance();
				mCalendar.set(year, monthOfYear, dayOfMonth);
				profileExperience.setStartTime(mCalendar.getTimeInMillis());
				experenceStartEdltText.setText(dateFormatter.format(mCalendar.getTime()));
				// Only when no end date is set (0, not -1 for the current job) does the end picker
				// move to the chosen start, so it opens there instead of on today; monthOfYear is
				// zero-based and passes through unchanged.
				if (profileExperience.getEndTime() == 0) {
					endDateDialog.updateDate(year, monthOfYear, dayOfMonth);
				}
			}
		}, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar
				.get(Calendar.DAY_OF_MONTH));

		startDateDialog.setTitle(R.string.startDate);
		endDateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker p1, int year, int monthOfYear, int dayOfMonth) {

				Calendar mCalendar = Calendar.getInstance();
				mCalendar.set(year, monthOfYear, dayOfMonth);
				profileExperience.setEndTime(mCalendar.getTimeInMillis());
				experenceEndEditText.setText(dateFormatter.format(mCalendar.getTime()));
			}
		}, endCalender.get(Calendar.YEAR), endCalender.get(Calendar.MONTH), endCalender.get(Calendar.DAY_OF_MONTH));
		endDateDialog.setTitle(R.string.endDate);
		setLayOut();
		companyAddressTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Calling saveData first puts the typed company name, role and department into the
				// record before the address popup takes over.
				saveData();
				profilePopupListener.showExperenceAddressPopup(companyAddress);
			}
		});
		experincePopUpClose = experincePopupView.findViewById(R.id.experincePopUpClose);
		experincePopUpClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				callback.onClose();
			}
		});
		experenceResponsablityAddView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveData();
				Log.d(LOGGING_TAG, "Saving data " + profileExperience);
				// The list passed is the one setLayOut took from the record, so an added
				// responsibility lands in the record itself.
				profilePopupListener
						.showResponsibilityPopUp(new ProfileResponsibility(), profileResponsibilities, FullProfileActivity.ADD_ITEM);
			}
		});
		experinceAddproject.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveData();
				Log.d(LOGGING_TAG, "Saving data " + profileExperience);
				profilePopupListener.showProjectPopUp(new ProfileExperienceProject(), profileExperienceProjects, FullProfileActivity.ADD_ITEM);
			}
		});
		this.experincePopUpDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A flage 1 record is only appended on OK, so before that it is not in the list
				// and there is nothing to remove.
				if (flage != 1) {
					profileExperiences.remove(profileExperience);
				}
				callback.onDelete();
			}
		});
		this.experincePopUpOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dates are checked first; they are already stored by the pickers, while saveData
				// supplies the text fields that checkNotEmpty reads.
				if (validate()) {
					saveData();
					if (checkNotEmpty()) {
						errorMsg.setText(R.string.empty_string);
						// With any other flage the list is left as is; the edits went into the
						// record object directly.
						if (flage == 1)
							profileExperiences.add(profileExperience);
						callback.onSave(profileExperience);

					} else {
						errorMsg.setText(R.string.nothingToSave);
					}
				}
			}

		});
	}

	/**
	 * Any one of the five text values being non-blank makes the record savable, and so does a
	 * non-empty project list; for example, all five empty with two projects still returns true.
	 */
	private boolean checkNotEmpty() {
		String not_empty = profileExperience.getCompanyName() + profileExperience.getDepartment()
				+ profileExperience.getExperienceType() + profileExperience.getLastRole()
				+ profileExperience.getResponsibilities();

		boolean result = !"".equals(not_empty.trim()) || profileExperienceProjects.size() > 0;
		Log.d(LOGGING_TAG, "checkNotEmpty()");
		return result;

	}

	/**
	 * Only the three text fields are copied; company name and role are stored as typed, department
	 * trimmed. Dates, the current-job state and the address are not touched here.
	 */
	public void saveData() {
		profileExperience.setCompanyName(experenceCommanyNameEditText.getText().toString());
		profileExperience.setLastRole(experenceLastRollEditText.getText().toString());
		profileExperience.setDepartment(experienceDepartment.getText().toString().trim());
	}

	public ProfilePopupListener getProfilePopupListener() {
		return profilePopupListener;
	}

	public void setProfilePopupListener(ProfilePopupListener profilePopupListener) {
		this.profilePopupListener = profilePopupListener;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setCallback(ProfleExperincePopupViewCallback callback) {
		this.callback = callback;
	}

	/**
	 * Both list layouts are cleared before the adapters rebuild them, so calling this again does
	 * not duplicate rows.
	 */
	public void setLayOut() {
		Log.d(LOGGING_TAG, "Experince details are " + profileExperience);
		if (profileExperience.getStartTime() > 0) {
			experenceStartEdltText.setText(dateFormatter.format(profileExperience.getStartTime()));
		} else {
			experenceStartEdltText.setText("");
		}
		// Picks the end text from the three end-time states and sets currentJobFlag to match
		// before the checkbox is updated.
		if (profileExperience.getEndTime() > 0) {
			currentJobFlag = false;
			experenceEndEditText.setText(dateFormatter.format(profileExperience.getEndTime()));
		} else if (profileExperience.getEndTime() == -1) {
			currentJobFlag = true;
			experenceEndEditText.setText(R.string.tillNow);
		} else {
			currentJobFlag = false;
			experenceEndEditText.setText("");
		}
		currentWorkCheckBook.setChecked(currentJobFlag);
		experenceCommanyNameEditText.setText(profileExperience.getCompanyName());
		experenceLastRollEditText.setText(profileExperience.getLastRole());
		experienceDepartment.setText(profileExperience.getDepartment());
		companyAddress = profileExperience.getCompanyAddress();
		Log.d(LOGGING_TAG, "commany Address" + companyAddress.toString());
		// State and country are joined by two spaces and trimmed, so state S with a null country
		// gives "S" and both null give "", which leaves the field blank.
		String aText = ((companyAddress.getState() == null ? "" : companyAddress.getState()) + "  "
				+ (companyAddress.getCountry() == null ? "" : companyAddress.getCountry())).trim();
		if (!aText.equals("")) {
			companyAddressTextView.setText(aText);
		} else {
			companyAddressTextView.setText("");
		}
		// The address text turns red when checkAddress fails, marking it as needing input.
		if (checkAddress()) {
			companyAddressTextView.setTextColor(Color.parseColor("#E8000000"));
		} else {
			companyAddressTextView.setTextColor(Color.RED);
		}
		// Focus goes to the last-role field with the cursor after any existing text.
		experenceLastRollEditText.requestFocus();
		experenceLastRollEditText.setSelection(experenceLastRollEditText.getText().length());
		responsibilityListLayout.removeAllViews();
		profileResponsibilities = profileExperience.getResponsibilityList();
		profileResponsibilityAdaptor = new ProfileResponsibilityAdaptor(context, R.layout.profile_responsibility_item,
				profileResponsibilities, responsibilityListLayout);
		profileResponsibilityAdaptor.setProfilePopupListener(this.profilePopupListener);
		profileResponsibilityAdaptor.setlayout();
		projectLayout.removeAllViews();
		// This same list object is handed to the project popup when one is added, and a non-empty
		// list makes checkNotEmpty true.
		profileExperienceProjects = profileExperience.getProjectDetails();
		profileProjectAdapter = new ProfileProjectAdapter(context, R.layout.profile_project_item,
				profileExperienceProjects, projectLayout);
		profileProjectAdapter.setProfilePopupListener(this.profilePopupListener);
		profileProjectAdapter.setlayout();
	}

	/**
	 * Each calendar defaults to now and takes the stored time only when it is positive; so a
	 * current job (-1) opens the end picker on today.
	 */
	private void setDateDialog() {
		startCalendar = Calendar.getInstance();
		endCalender = Calendar.getInstance();

		if (profileExperience.getEndTime() > 0) {
			endCalender.setTimeInMillis(profileExperience.getEndTime());
		}
		if (profileExperience.getStartTime() > 0) {
			startCalendar.setTimeInMillis(profileExperience.getStartTime());
		}
	}

	/**
	 * The check runs only when both times are positive, so an unset start, an unset end or a
	 * current job always passes. A start day later than the end day shows the error, colours both
	 * date fields red and returns false; equal days pass and reset the colours.
	 */
	private boolean validate() {
		if (profileExperience.getStartTime() > 0 && profileExperience.getEndTime() > 0) {
			if (Utility.startOfDay(profileExperience.getStartTime()) > Utility.startOfDay(profileExperience.getEndTime())) {
				errorMsg.setText(R.string.correctErrorMsg);
				experenceStartEdltText.setTextColor(resources.getColor(R.color.red));
				experenceEndEditText.setTextColor(resources.getColor(R.color.red));

				return false;
			} else {

				errorMsg.setText(R.string.empty_string);
				experenceStartEdltText.setTextColor(resources.getColor(R.color.black90));
				experenceEndEditText.setTextColor(resources.getColor(R.color.black90));

			}
		}
		return true;
	}

	private boolean checkAddress() {
		// A true isValidateFlag skips the field check.
		boolean result = profileExperience.isValidateFlag();
		if (!result) {
			Address address = profileExperience.getCompanyAddress();
			// Otherwise both state and country must be non-null and non-empty.
			if (address.getState() == null || "".equals(address.getState()) || address.getCountry() == null
					|| "".equals(address.getCountry())) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * onSave receives the edited record; onDelete and onClose carry nothing, leaving the caller to
	 * dismiss the popup.
	 */
	public static interface ProfleExperincePopupViewCallback {

		public void onDelete();

		public void onClose();

		public void onSave(ProfileExperience profileExperience);

	}

}
