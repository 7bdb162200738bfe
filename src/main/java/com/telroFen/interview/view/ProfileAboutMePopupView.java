/*
 * Binds an about-me popup view to a ProfileComplete object. The constructor fills two edit texts
 * from that object and wires the close and OK controls. OK trims both texts, writes them back into
 * the same ProfileComplete and passes it to callback.onSave; close calls callback.onClose.
 * setCallback must be called before either control is tapped, because both handlers call the
 * callback directly.
 */
package com.telroFen.interview.view;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.telroFen.interview.R;
import com.telroFen.interview.data.ProfileComplete;
import com.telroFen.interview.db.ProfileLanguage;

import java.util.ArrayList;

public class ProfileAboutMePopupView {
    private static final String LOGGING_TAG = "ProfileLanguagePopupView";

    View aboutMePopupView, aboutMePopOkButton, aboutMePopDeleteButton;

    private final EditText aboutMeEditText, objectiveEditText;
    ProfileComplete aboutMeString;
    private ArrayList<ProfileLanguage> profileLanguages;
    private View aboutMeClose;
    /**
     * Object being edited; the OK handler changes it in place.
     */
    private int flage;

    AboutMePopupViewCallback callback;

    public ProfileAboutMePopupView(View aboutMePopupView, ProfileComplete aboutMeString) {
        this.aboutMePopupView = aboutMePopupView;
        this.aboutMeString = aboutMeString;
        Log.d(LOGGING_TAG, aboutMeString.toString());
        aboutMeEditText = (EditText) aboutMePopupView.findViewById(R.id.aboutMeEditText);
        objectiveEditText = (EditText) aboutMePopupView.findViewById(R.id.objectiveEditText);
        aboutMeEditText.setText(aboutMeString.getAboutMe());
        objectiveEditText.setText(aboutMeString.getObjective());
        // Focuses the objective field and places the cursor after its last character; for example,
        // a 12-character text puts the selection at 12.
        objectiveEditText.requestFocus();
        objectiveEditText.setSelection(objectiveEditText.getText().length());


        aboutMeClose = aboutMePopupView.findViewById(R.id.aboutMeClose);

        aboutMeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
            }
        });

        aboutMePopOkButton = aboutMePopupView.findViewById(R.id.aboutMePopupOk);
        aboutMePopOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String aboutMe = aboutMeEditText.getText().toString();
                // Trimming drops leading and trailing whitespace, so input made only of spaces is
                // saved as an empty string.
                aboutMe = aboutMe.trim();
                String objective = objectiveEditText.getText().toString();
                objective = objective.trim();
                // Changes the object passed to the constructor, so any holder of that reference
                // sees the new values even before onSave handles it.
                aboutMeString.setAboutMe(aboutMe);
                aboutMeString.setObjective(objective);
                callback.onSave(aboutMeString);

            }
        });


    }

    public void setCallback(AboutMePopupViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Callback the popup owner implements to react to closing or saving.
     */
    public interface AboutMePopupViewCallback {

        void onClose();

        void onSave(ProfileComplete aboutMe);

        void onDelete();


    }
}
