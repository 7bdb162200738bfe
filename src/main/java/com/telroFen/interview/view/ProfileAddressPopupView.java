/*
 * Binds an address-editing popup to an Address object. The constructor finds the six text fields
 * inside the supplied view, fills them from the address and wires the OK and close controls. On OK
 * every field is copied into that same Address before anything is checked, so the caller's object
 * holds the typed text even when saving is refused. Only when the combined text is non-blank does
 * the address reach the callback's onSave.
 */
package com.telroFen.interview.view;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.data.Address;

public class ProfileAddressPopupView
{

    private static final String LOGGING_TAG = "ProfileAddressPopupView";
    Address address;
    AddressPopupViewCallback callback;
    boolean hintFlag = false;
    View profileAddressPopUpDelete, profileAddressPopUpOk, profileAddressPopUpClose;
    TextView errorMsg;
    private final EditText addressLine1EditText;
    private final EditText addressLine2EditText;
    private final EditText addressCityEditText;
    private final EditText addressStateEditText;
    private final EditText addressCountryEditText;
    private final EditText postalCodeEditText;
    private View addressPopupView;


    public ProfileAddressPopupView(View skillsPopupView, Address address, boolean hintFlag)
    {
        this.addressPopupView = skillsPopupView;
        this.address = address;
        this.hintFlag = hintFlag;

        Log.d(LOGGING_TAG, skillsPopupView.toString());
        addressLine1EditText = (EditText) skillsPopupView.findViewById(R.id.addressLine1EditText);
        addressLine2EditText = (EditText) skillsPopupView.findViewById(R.id.addressLine2EditText);
        addressCityEditText = (EditText) skillsPopupView.findViewById(R.id.addressCityEditText);
        addressStateEditText = (EditText) skillsPopupView.findViewById(R.id.addressStateEditText);
        addressCountryEditText = (EditText) skillsPopupView.findViewById(R.id.addressCountryEditText);
        postalCodeEditText = (EditText) skillsPopupView.findViewById(R.id.postalCodeEditText);

        errorMsg = (TextView) addressPopupView.findViewById(R.id.errorMsg);
        addressLine1EditText.setText(address.getLine1());
        addressLine2EditText.setText(address.getLine2());
        addressCityEditText.setText(address.getCity());
        addressStateEditText.setText(address.getState());
        addressCountryEditText.setText(address.getCountry());
        postalCodeEditText.setText(address.getPostalCode());

        if (hintFlag)
            addressLine1EditText.setHint(R.string.addressLine1Start);
        else
            addressLine1EditText.setHint(R.string.addressLine1);


        addressLine1EditText.requestFocus();
        addressLine1EditText.setSelection(addressLine1EditText.getText().length());

        profileAddressPopUpOk = addressPopupView.findViewById(R.id.profileAddressPopUpOk);

        profileAddressPopUpOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                address.setLine1(addressLine1EditText.getText().toString());
                address.setLine2(addressLine2EditText.getText().toString());
                address.setCity(addressCityEditText.getText().toString());
                address.setState(addressStateEditText.getText().toString());
                address.setCountry(addressCountryEditText.getText().toString());
                address.setPostalCode(postalCodeEditText.getText().toString());

                // The address was already overwritten above, so a refused save still leaves the
                // blank values in the caller's object; only the error text changes.
                if (checkNotEmpty())
                {
                    errorMsg.setText(R.string.empty_string);
                    callback.onSave(address);
                }
                else
                    errorMsg.setText(R.string.nothingToSave);
            }
        });

        profileAddressPopUpClose = addressPopupView.findViewById(R.id.profileAddressPopUpClose);
        profileAddressPopUpClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                callback.onClose();
            }
        });


    }

    // Returns true when at least one address field has content.
    private boolean checkNotEmpty()
    {
        Log.d(LOGGING_TAG, "checkNotEmpty() ");

        String fullString = (address.getLine1() + address.getLine2() + address.getCity() + address.getState() + address.getCountry() + address.getPostalCode()).trim();

        return !"".equals(fullString);
    }

    /**
     * Must run before either button is pressed, because both click listeners dereference this
     * field without a null check and it starts out null.
     */
    public void setCallback(AddressPopupViewCallback callback)
    {
        this.callback = callback;
    }


    /**
     * Implemented by the host screen; the OK button reaches onSave and the close button reaches
     * onClose.
     */
    public interface AddressPopupViewCallback
    {
        abstract void onDelete();

        abstract void onSave(Address address);

        abstract void onClose();
    }
}
