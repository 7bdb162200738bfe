package com.telroFen.interview.view;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.db.ProfileLanguage;

import java.util.ArrayList;

/**
 * Responsible for creating a view which is presented as a popup which shows
 * options for a single {@link ProfileLanguage}.
 */
public class ProfileLanguagePopupView {
    private static final String LOGGING_TAG = "ProfileLanguagePopupView";

    /**
     * Defines callbacks to be invoked when events happen in the popup view.
     */
    public interface ProfileLanguagPopupViewCallback {

        /**
         * Called to indicate that the user has chosen to close the popup.
         */
        void onClose();

        /**
         * Called to indicate that the user has chosen to delete the
         * profileLanguage.
         */
        void onDelete();

        /**
         * Called to indicate that the user has chosen to save the
         * languages.
         */
        void onSave(ArrayList<ProfileLanguage> profileLanguages);

    }

    /**
     * The currently set {@link ProfileLanguagPopupViewCallback}
     */
    ProfileLanguagPopupViewCallback callback;

    /**
     * The {@link ProfileLanguage} for which the popup is being shown.
     */
    ProfileLanguage profileLanguage;

    /**
     * The {@link View} that this class is interacting with to get the popup
     * functionality.
     */
    View languagePopupView;

    /**
     * The button that saves the entered language text.
     */
    View profileLanguagePopOkButton;

    /**
     * The button that closes the popup.
     */
    private View languagePopupClose;

    /**
     * The button that deletes the language.
     */
    View profileLanguagePopDeleteButton;
    private TextView errorTextView;
    private final EditText profileLangaugeEditText;
    private View addTip;
    private int flage;
    private ArrayList<ProfileLanguage> profileLanguages;

    /**
     * Binds the popup to its layout. A flage of 1 marks the typed text as new input: Ok appends
     * new entries to profileLanguages and Delete leaves the list alone. Any other value means
     * profileLanguage is already in the list: Delete removes it, and Ok saves the edit made to
     * that same object. setCallback must be called before either button is pressed, or the click
     * fails on a null callback.
     */
    public ProfileLanguagePopupView(View view, ProfileLanguage profileLanguage, ArrayList<ProfileLanguage> profileLanguages,
            int flage) {
        languagePopupView = view;
        this.profileLanguage = profileLanguage;
        this.profileLanguages = profileLanguages;
        this.flage = flage;
        Log.d(LOGGING_TAG, profileLanguage.toString());

        profileLangaugeEditText = (EditText) view
                .findViewById(R.id.languageEditText);
        profileLangaugeEditText.setText("" + profileLanguage.getLanguageText());
        profileLangaugeEditText.requestFocus();
        // Put the cursor after the existing text so typing appends to it.
        profileLangaugeEditText.setSelection(profileLangaugeEditText.getText().length());

        /**
         * Error
         */
        errorTextView = ((TextView) view.findViewById(R.id.errorMsg));
        errorTextView.setText(R.string.empty_string);

        addTip = view.findViewById(R.id.addTip);
        languagePopupClose = view.findViewById(R.id.languagePopupClose);
        profileLanguagePopDeleteButton = view.findViewById(R.id.languagePopupDelete);
        profileLanguagePopDeleteButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (flage != 1) {
                    // Removal goes by ProfileLanguage.equals and drops only the first match. If
                    // nothing matches, the list is unchanged and onDelete still runs.
                    profileLanguages.remove(profileLanguage);
                }
                callback.onDelete();
            }
        });

        /*
            Ok
         */
        profileLanguagePopOkButton = view.findViewById(R.id.languagePopupOk);
        profileLanguagePopOkButton.setOnClickListener(
        		new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(LOGGING_TAG, profileLanguage.toString());
                    // The text is trimmed and written back before the check, so whitespace-only
                    // input counts as empty. Refused text is replaced by the previous text.
                    final String previousText = profileLanguage.getLanguageText();
                    profileLanguage.setLanguageText(profileLangaugeEditText.getText().toString().trim());

                    if (checkNotEmpty()) {
                        errorTextView.setText(R.string.empty_string);
                        // In edit mode the edited object is already an element of
                        // profileLanguages, so onSave gets the same list with that element changed
                        // in place.
                        if (flage == 1) {
                            makeLanguage();
                        }
                        callback.onSave(profileLanguages);
                    } else {
                        profileLanguage.setLanguageText(previousText);
                        errorTextView
                                .setText(R.string.nothingToSave);
                    }
                }
            });

        if (flage == 1) {
            addTip.setVisibility(View.VISIBLE);
        } else {
            addTip.setVisibility(View.GONE);
        }
    }

    /**
     * @return boolean true if not empty false other wise
     */
    private boolean checkNotEmpty() {
        Log.d(LOGGING_TAG, "checkNotEmpty()");
        String str = profileLanguage.getLanguageText();
        Log.d(LOGGING_TAG, "languageText = " + str);
        if ("".equals(str)) {
            return false;
        }
        return true;
    }

    public void setCallback(ProfileLanguagPopupViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Turns the comma-separated text into one new entry per non-blank piece. For example, " Java,
     * ,Kotlin " adds "Java" and "Kotlin". The popup's own profileLanguage is not added itself, and
     * duplicates of existing entries are not checked.
     */
    private void makeLanguage() {
        String str = profileLanguage.getLanguageText();
        Log.d(LOGGING_TAG, "languageText = " + str);
        Log.d(LOGGING_TAG, "makeLanguage() = " + str);
        String[] languages = str.split(",");
        Log.d(LOGGING_TAG, "languages = " + languages);
        for (String s : languages) {
            Log.d(LOGGING_TAG, "s = " + s);
            String s2 = s.trim();
            if (!"".equals(s2)) {
                ProfileLanguage profileLanguage = new ProfileLanguage();
                profileLanguage.setLanguageText(s2.trim());
                profileLanguages.add(profileLanguage);
            }
        }
        Log.d(LOGGING_TAG, "profileLanguages = " + profileLanguages);
    }
}
