/*
 * Edits the contact section of a ProfileComplete in a popup, with a read-only address summary and
 * a gender spinner. The constructor finds the views, prepares a birth-date picker and wires the
 * address field to open a separate popup through ProfilePopupListener. It then fills the views
 * through setLayoutData and wires close and OK. Text fields and the picked birth date reach the
 * model only through saveData, which runs on OK after validate accepts the e-mail, and also before
 * the address popup opens. The spinner writes gender into the model as soon as an item is
 * selected.
 */
package com.telroFen.interview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.data.Address;
import com.telroFen.interview.data.ProfileComplete;
import com.telroFen.interview.db.ProfileCertification;
import com.telroFen.interview.util.ProfilePopupListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ProfileContectPopupView {


    private static final String LOGGING_TAG = "ProfileContectPopupView";

    private ContectPopupViewCallback callback;
    private Context context;
    private final EditText nameEditText;
    private final EditText designationEditText;
    private final EditText contectFatherNameEditText;
    private final EditText contectNationalityEditText;
    private final EditText contectEmailIdEditText;
    private final EditText contectIsdEditText;
    private final TextView contectDateBirthEditText;
    private final EditText contectPhoneNumber;
    private ArrayAdapter<String> spinnerAdapter;
    private View contextPopupView;
    private TextView errorMsg;
    private View contactPopCloseButton;
    private View contactPopOkButton;
    private ProfileComplete profileComplete;
    private int flage;
    private ArrayList<ProfileCertification> profileCertifications;
    private View contactPopupDeleteButton;
    private Resources resources;
    private TextView addressEditText;
    private Spinner genderListSpinner;
    private Calendar calendar;
    /**
     * Working copy of the birth date in millis. It starts from the model, is changed by the picker
     * and is copied back by saveData.
     */
    private long dateOfBirth;

    private DatePickerDialog dobDialog;
    private String[] genderStringList;
    private Address address;
    private ProfilePopupListener profilePopupListener;
    private final SimpleDateFormat dateFormatter;




    public ProfileContectPopupView(View contextPopupView, ProfileComplete profileComplete, ProfilePopupListener profilePopupListener , Context context, Resources resources) {
        this.context = context;
        this.contextPopupView = contextPopupView;
        this.profileComplete = profileComplete;
        this.profilePopupListener = profilePopupListener;
        this.resources = resources;
        Log.d(LOGGING_TAG, profileComplete.toString());
        errorMsg = (TextView) contextPopupView.findViewById(R.id.errorMsg);
        errorMsg.setText(R.string.empty_string);
        contactPopCloseButton = contextPopupView.findViewById(R.id.contactPopCloseButton);
        nameEditText = (EditText) contextPopupView.findViewById(R.id.nameEditText);
        designationEditText = (EditText) contextPopupView.findViewById(R.id.designationEditText);
        contectFatherNameEditText = (EditText) contextPopupView.findViewById(R.id.contectFatherNameEditText);
        contectNationalityEditText = (EditText) contextPopupView.findViewById(R.id.contectNationalityEditText);
        contectEmailIdEditText = (EditText) contextPopupView.findViewById(R.id.contectEmailIdEditText);

        contectIsdEditText = (EditText) contextPopupView.findViewById(R.id.contectIsdNumber);
        contectDateBirthEditText = (TextView) contextPopupView.findViewById(R.id.contectDateBirthEditText);
        contectPhoneNumber = (EditText) contextPopupView.findViewById(R.id.contectPhoneNumber);

        contactPopOkButton = contextPopupView.findViewById(R.id.contactPopOkButton);
        contactPopCloseButton = contextPopupView.findViewById(R.id.contactPopCloseButton);
        addressEditText = (TextView) contextPopupView.findViewById(R.id.addressEditText);
        genderListSpinner = (Spinner) contextPopupView.findViewById(R.id.genderListSpinner);
        calendar = Calendar.getInstance();
        dateFormatter = new SimpleDateFormat("dd MMM, yyyy", Locale.US);

        // TYPE_NULL stops the soft keyboard from editing the summary, so the address can only be
        // changed through the popup opened on click.
        addressEditText.setInputType(InputType.TYPE_NULL);

        dateOfBirth = profileComplete.getDateOfBirth();
        // The picker opens on today's date, whatever birth date is stored.
        dobDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // set(year, month, day) keeps the time of day from getInstance, so the stored
                // value includes the hour and minute of picking.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                dateOfBirth = newDate.getTimeInMillis();
                contectDateBirthEditText.setText(dateFormatter.format(dateOfBirth));
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dobDialog.setTitle(R.string.dateOfBirth);

        contectDateBirthEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dobDialog.show();
            }
        });

        addressEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving first copies the typed contact text into the model, so that text survives
                // while the address popup is shown.
                saveData();
                profilePopupListener.showContactAddressPopup(address);
            }
        });
        // Assigned after the listener above is registered; this works because the listener only
        // reads the field on a later click.
        address = profileComplete.getAddress();

        setLayoutData();

        contactPopCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callback.onClose();

            }
        });

        contactPopOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid e-mail stops the save entirely: the model is left unchanged and the
                // popup stays open with the error shown.
                if (validate()) {
                    saveData();
                    callback.onSave(profileComplete);
                }
            }
        }) ;

    }

    // An empty e-mail is accepted; a non-empty one must be well-formed.
    private boolean validate() {
        boolean matches = true;
        String email = contectEmailIdEditText.getText().toString().trim().trim();

        // Example: an empty field returns true without touching the error text or colour. "name@"
        // fails the pattern, turns the field red and returns false. A matching address clears the
        // error and restores the normal colour.
        if (!email.equals("")) {

            matches = Patterns.EMAIL_ADDRESS.matcher(email).matches();
            Log.d(LOGGING_TAG, "email validation result " + matches);
            if (matches)
            {
                errorMsg.setText(R.string.empty_string);
                contectEmailIdEditText.setTextColor(resources.getColor(R.color.black90));
                return true;
            }else
            {
                errorMsg.setText(R.string.correctErrorMsg);
                contectEmailIdEditText.setTextColor(resources.getColor(R.color.red));
            }

        }

        return matches;
    }





    private void saveData() {
        // The name is stored as typed and every other field is trimmed. Gender is not set here
        // because the spinner listener already writes it, and the address is not touched.
        profileComplete.setUserName(nameEditText.getText().toString());
        profileComplete.setDesignation(designationEditText.getText().toString().trim());
        profileComplete.setDateOfBirth(dateOfBirth);
        profileComplete.setPhoneNumber(contectPhoneNumber.getText().toString().trim());
        profileComplete.setEmailId(contectEmailIdEditText.getText().toString().trim());
        profileComplete.setIsdCode(contectIsdEditText.getText().toString().trim());
        profileComplete.setFatherName((contectFatherNameEditText.getText().toString().trim()));
        profileComplete.setNationality((contectNationalityEditText.getText().toString().trim()));

    }

    /**
     * Re-reads the model and overwrites any unsaved text in the fields; each call also builds a
     * new gender adapter and selection listener.
     */
    public void setLayoutData() {
        nameEditText.setText(profileComplete.getUserName());
        designationEditText.setText(profileComplete.getDesignation());
        contectPhoneNumber.setText(profileComplete.getPhoneNumber());
        contectEmailIdEditText.setText(profileComplete.getEmailId());
        contectIsdEditText.setText(profileComplete.getIsdCode());
        contectNationalityEditText.setText(profileComplete.getNationality());
        contectFatherNameEditText.setText((profileComplete.getFatherName()));
        addressEditText.setText(getAddressString());
        // A complete address is drawn in a dark colour, and an incomplete or empty one in red.
        if (checkAddress()) {
            addressEditText.setTextColor(Color.parseColor("#E8000000"));
        } else {
            addressEditText.setTextColor(Color.RED);
        }
        genderStringList = resources.getStringArray(R.array.gender_array);
        spinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, genderStringList);
        genderListSpinner.setAdapter(spinnerAdapter);
        // Selection writes the gender into the model at once, before OK, so closing without saving
        // still leaves a changed gender in the object.
        genderListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                profileComplete.setGender(genderStringList[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Finds the index of the stored gender by exact string match; when nothing matches, no
        // selection is made here and the spinner keeps its current position.
        int i = 0;
        for (String gender : genderStringList) {
            if (gender.equals(profileComplete.getGender())) {
                genderListSpinner.setSelection(i);
                break;
            }
            i++;
        }

        // Zero or negative means no birth date, and the text view keeps whatever it already shows.
        if (profileComplete.getDateOfBirth() > 0)
            contectDateBirthEditText.setText(dateFormatter.format(profileComplete.getDateOfBirth()));

        nameEditText.requestFocus();
        nameEditText.setSelection(nameEditText.getText().length());
    }


    /**
     * Needed before close or OK is pressed, since both listeners call the callback without a null
     * check.
     */
    public void setCallback(ContectPopupViewCallback callback) {
        this.callback = callback;
    }

    // Address counts as complete when line 1, state and country are filled.
    private boolean checkAddress() {
        boolean result = false;

        Address address = profileComplete.getAddress();

        if ((address.getLine1() != null && !"".equals(address.getLine1())) && (address.getState() != null && !"".equals(address.getState())) && (address.getCountry() != null && !"".equals(address.getCountry()))) {
            result = true;
        }
        return result;
    }

    private String getAddressString() {
        String result = "";

        Address address = profileComplete.getAddress();
        // The concatenated string only decides whether any part has content; the postal code is
        // left out of both this test and the summary.
        String inputString = address.getLine1() + address.getLine2() + address.getCity() + address.getState() + address.getCountry();
        inputString = inputString.trim();
        if (!inputString.equals("")) {
            Log.d(LOGGING_TAG, "outPutString = " + inputString);

            // Each non-empty part is appended, with a comma separator only after the first: parts
            // "A", "", "B", "", "C" give "A, B, C".
            if (!address.getLine1().equals(""))
                result = result + address.getLine1();

            if (!address.getLine2().equals(""))
                result = result + (result.equals("") ? "" : ", ") + address.getLine2();

            if (!address.getCity().equals(""))
                result = result + (result.equals("") ? "" : ", ") + address.getCity();

            if (!address.getState().equals(""))
                result = result + (result.equals("") ? "" : ", ") + address.getState();

            if (!address.getCountry().equals(""))
                result = result + (result.equals("") ? "" : ", ") + address.getCountry();

            Log.d(LOGGING_TAG, "result + " + result);
        }
        return result;
    }


    /**
     * onSave receives the same ProfileComplete this popup was built with, after saveData has
     * filled it.
     */
    public interface ContectPopupViewCallback {
        abstract void onDelete();

        abstract void onSave(ProfileComplete profileComplete);

        abstract void onClose();
    }
}
