/*
 * Edits one certification entry inside a popup and keeps a shared list of certifications in step
 * with it. The constructor finds the fields, builds a date picker, fills everything from the entry
 * through setLayout, then wires close, delete and OK. The flage value selects the mode: when it is
 * 1, OK appends the entry to the list and delete leaves the list alone; any other value makes
 * delete remove it and OK update it in place. Every button reaches the host through the callback
 * field, so setCallback has to be called before the user interacts.
 */
package com.telroFen.interview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.db.ProfileCertification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ProfileCertificatePopupView
{

    private static final String LOGGING_TAG = "ProfileEducationPopupView";
    private final SimpleDateFormat dateFormatter;
    private final TextView certificationDateEditText;
    private final EditText certificationTitleEditText;
    private final EditText certificationDescripstionEditText;

    private final EditText issuingAuthorityEditText;
    CertificatePopupViewCallback callback;
    View certificatePopupView;
    ProfileCertification profileCertification;
    private ArrayList<ProfileCertification> profileCertifications;
    /**
     * 1 means the entry is not yet in profileCertifications; any other value means it already is.
     */
    private int flage;
    private DatePickerDialog startDateDialog;
    /**
     * Milliseconds of the chosen certification date. It is loaded from the entry in setLayout,
     * replaced by the picker and written back only on OK.
     */
    private long certificationTime;
    private TextView errorMsg;
    private View certificationPopClose;
    private DatePickerDialog endDateDialog;
    private Calendar calendar;

    View certificationPopOkDelete, certificationPopOkButton ;


    public ProfileCertificatePopupView(View certificatePopupView, ProfileCertification profileCertification, ArrayList<ProfileCertification> profileCertifications, int flage, Context context)
    {
        this.certificatePopupView = certificatePopupView;
        this.profileCertification = profileCertification;
        this.profileCertifications = profileCertifications;
        this.flage = flage;

        dateFormatter = new SimpleDateFormat("dd MMM, yyyy", Locale.US);

        Log.d(LOGGING_TAG, profileCertification.toString());
        certificationDateEditText = (TextView) certificatePopupView.findViewById(R.id.certificationDateEditText);
        certificationTitleEditText = (EditText) certificatePopupView.findViewById(R.id.certificationTitleEditText);
        certificationDescripstionEditText = (EditText) certificatePopupView.findViewById(R.id.certificationDescripstionEditText);
        issuingAuthorityEditText = (EditText) certificatePopupView.findViewById(R.id.issuingAuthorityEditText);
        errorMsg = (TextView) certificatePopupView.findViewById(R.id.errorMsg);
        errorMsg.setText(R.string.empty_string);

        calendar = Calendar.getInstance();

        // The dialog is created just below; this works because a click can only arrive after the
        // constructor has finished.
        certificationDateEditText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                endDateDialog.show();
            }
        });

        // The picker opens on today's date, not on any date already stored in the entry.
        endDateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // Calendar.getInstance starts at the current moment, and set(year, month, day)
                // leaves the time-of-day fields alone, so the stored millis carry the hour and
                // minute at which the date was picked.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                certificationTime = newDate.getTimeInMillis();
                certificationDateEditText.setText(dateFormatter.format(certificationTime));
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        endDateDialog.setTitle(R.string.certification_date);


        setLayout();


        certificationPopClose = certificatePopupView.findViewById(R.id.certificationPopClose);
        certificationPopClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                callback.onClose();
            }
        });

        certificationPopOkDelete = certificatePopupView.findViewById(R.id.certificationPopDeleteButton);
        certificationPopOkDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // A new entry (flage 1) was never added to the list, so there is nothing to
                // remove; ArrayList.remove finds an existing entry through its equals method.
                if (flage != 1)
                    profileCertifications.remove(profileCertification);

                callback.onDelete();
            }
        });

        certificationPopOkButton = certificatePopupView.findViewById(R.id.certificationPopOkButton);
        certificationPopOkButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.d(LOGGING_TAG, profileCertification.toString());

                // All four values are written to the entry before validation, so a rejected save
                // still leaves the typed text in the object.
                profileCertification.setTime(certificationTime);
                profileCertification.setName(certificationTitleEditText.getText().toString());
                profileCertification.setIssuingAuthority(issuingAuthorityEditText.getText().toString());
                profileCertification.setDescription(certificationDescripstionEditText.getText().toString());

                if (checkNotEmpty())
                {
                    errorMsg.setText(R.string.empty_string);
                    // Entries that are already listed are updated in place through the setters
                    // above, so only a new one needs appending.
                    if (flage == 1)
                        profileCertifications.add(profileCertification);
                    callback.onSave(profileCertification);
                }
                else
                    errorMsg.setText(R.string.nothingToSave);

            }
        });

    }

    // Returns true when at least one certification field has content.
    private boolean checkNotEmpty()
    {
        Log.d(LOGGING_TAG, "checkNotEmpty() ");

        // The date is not part of the check. Choosing only a date gives an empty trimmed string
        // and the save is refused, while a name of " X " alone passes.
        String fullString = (profileCertification.getName() + profileCertification.getDescription() + profileCertification.getIssuingAuthority()).trim();

        Log.d(LOGGING_TAG, "fullString = " + fullString);
        return !"".equals(fullString);
    }

    private void setLayout()
    {

        certificationTime = profileCertification.getTime();

        // A time of zero or less is shown as an empty field rather than being formatted as a date.
        if (certificationTime > 0)
            certificationDateEditText.setText(dateFormatter.format(certificationTime));
        else
            certificationDateEditText.setText("");


        certificationTitleEditText.setText(profileCertification.getName());
        certificationDescripstionEditText.setText(profileCertification.getDescription());
        issuingAuthorityEditText.setText(profileCertification.getIssuingAuthority());

        // Focus and cursor go to the end of the title so that editing resumes after any existing
        // text.
        certificationTitleEditText.requestFocus();
        certificationTitleEditText.setSelection(certificationTitleEditText.getText().length());

    }

    public void setCallback(CertificatePopupViewCallback callback)
    {
        this.callback = callback;
    }


    public interface CertificatePopupViewCallback
    {
        abstract void onDelete();

        abstract void onSave(ProfileCertification profileCertification);

        abstract void onClose();
    }
}
