/*
 * Edits one responsibility entry in a popup view and saves it into or removes it from a
 * caller-owned list. The constructor fills the text field from the entry and wires the delete,
 * close and OK buttons. Each button reports to a callback set through setCallback. OK writes the
 * trimmed text into the entry, checks it with checkNotEmpty, and either saves it or restores the
 * old text and shows a message.
 */
package com.telroFen.interview.view;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.data.ProfileResponsibility;

import java.util.ArrayList;

public class ProfileResponsibilityPopupView {

    private static final String LOGGING_TAG = "ProfileSkillPopupView";
    View profileResponsibilityPopupView;
    ProfileResponsibilityPopupViewCallback callback;
    ProfileResponsibility profileResponsibility;
    View profileResponsibilityPopupClose;
    View profileResponsibilityPopOkButton;
    View profileResponsibilityPopDeleteButton;
    private final EditText profileReponsibilityEditText;
    TextView errorMsg;
    ArrayList<ProfileResponsibility> profileResponsibilities;
    /**
     * 1 marks a new entry, which is added to the list only on save. Any other value means the
     * entry is already in the list, so delete removes it.
     */
    int flage;

    public ProfileResponsibilityPopupView(View profileResponsibilityPopupView1, final ProfileResponsibility profileResponsibility1, ArrayList<ProfileResponsibility> profileResponsibilities1, int flage1) {
        profileResponsibilityPopupView=profileResponsibilityPopupView1;
        profileResponsibility=profileResponsibility1;
        profileResponsibilities=profileResponsibilities1;
        flage=flage1;
        Log.d(LOGGING_TAG,""+profileResponsibility1);
        profileReponsibilityEditText= (EditText)profileResponsibilityPopupView.findViewById(R.id.responsibilityEditText);
        errorMsg=(TextView)profileResponsibilityPopupView.findViewById(R.id.errorMsg);
        errorMsg.setText(R.string.empty_string);
        profileReponsibilityEditText.setText(profileResponsibility1.getExperienceResponsibility());
        // Focuses the field and moves the caret to the end of the existing text.
        profileReponsibilityEditText.requestFocus();
        profileReponsibilityEditText.setSelection(profileReponsibilityEditText.getText().length());
        profileResponsibilityPopDeleteButton = profileResponsibilityPopupView.findViewById(R.id.responsibilityPopupDelete);
        profileResponsibilityPopDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new entry was never added, so only an existing one is removed from the list
                // before the callback is told.
                if(flage!=1)
                    profileResponsibilities.remove(profileResponsibility1);
                callback.onDelete();
            }
        });


        profileResponsibilityPopupClose=profileResponsibilityPopupView.findViewById(R.id.responsibilityPopupClose);
        profileResponsibilityPopupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is made, so setCallback must be called before any button can be
                // pressed.
                callback.onClose();
            }
        });

        profileResponsibilityPopOkButton = profileResponsibilityPopupView.findViewById(R.id.responsibilityPopupOk);
        profileResponsibilityPopOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOGGING_TAG,profileResponsibility1.toString());
                // Trimmed before the check, so whitespace-only text counts as empty. The text is
                // written into the passed object, and put back when the save is then refused.
                final String previousText = profileResponsibility1.getExperienceResponsibility();
                profileResponsibility1.setExperienceResponsibility(profileReponsibilityEditText.getText().toString().trim());
                if(checkNotEmpty()) {
                    errorMsg.setText(R.string.empty_string);
                    // A new entry is appended only after its text passes the check, so a refused
                    // or cancelled new entry never reaches the list.
                    if(flage==1)
                        profileResponsibilities.add(profileResponsibility1);
                    callback.onSave(profileResponsibility1);
                }
                else
                {
                    profileResponsibility1.setExperienceResponsibility(previousText);
                    errorMsg.setText(R.string.nothingToSave);
                }
            }
        });
    }


    /**
     * Reads the text from the entry, not from the field, so it gives the right answer only after
     * OK has written the trimmed text. Only the exact string "" counts as empty.
     */
    private boolean checkNotEmpty() {
        Log.d(LOGGING_TAG,"checkNotEmpty() ");
        String profileSkillText = profileResponsibility.getExperienceResponsibility();
        Log.d(LOGGING_TAG,"profileSkillText = "+profileSkillText);
        boolean result = !"".equals(profileSkillText);
        Log.d(LOGGING_TAG,"result = "+result);
        return result;
        }

    public void setCallback(ProfileResponsibilityPopupViewCallback callback) {
        this.callback = callback;
    }

    /**
     * onSave receives the same entry object that was edited, not a copy.
     */
    public interface ProfileResponsibilityPopupViewCallback {
        void onClose();
        void onSave(ProfileResponsibility experienceResponsibility);
        void onDelete();
    }

}
