/*
 * Edits a skill in a popup view and saves it into or removes it from a caller-owned skill list.
 * The constructor fills the text field, wires the delete, close and OK buttons, and shows the add
 * tip only when adding. OK writes the trimmed text into the skill and checks that it is not empty.
 * When adding, it then splits the text into separate skills through makeSkill. The whole list goes
 * to the callback, which must be set before any button is pressed.
 */
package com.telroFen.interview.view;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.data.ProfileSkill;

import java.util.ArrayList;

public class ProfileSkillPopupView {

    private static final String LOGGING_TAG = "ProfileSkillPopupView";
    private final EditText profileSkillEditText;
    TextView errorMsg;
    View skillPopupView;
    ProfileSkillPopupViewCallback callback;
    ProfileSkill profileSkill;
    View skillPopupClose;
    View skillPopOkButton;
    View skillPopDeleteButton;
    ArrayList<ProfileSkill> profileSkills;
    View addTip;
    /**
     * 1 means adding: save splits the text into new skills and delete touches no list. Any other
     * value means editing a skill already in the list, so delete removes it and save keeps the
     * text as one skill.
     */
    int flage;

    public ProfileSkillPopupView(View skillPopupView1, final ProfileSkill profileSkill1, ArrayList<ProfileSkill> profileSkills1, int flage1) {
        skillPopupView = skillPopupView1;
        profileSkill = profileSkill1;
        profileSkills = profileSkills1;
        flage = flage1;


        Log.d(LOGGING_TAG, profileSkill1.toString());
        profileSkillEditText = (EditText) skillPopupView.findViewById(R.id.SkillEditText);
        errorMsg = (TextView) skillPopupView.findViewById(R.id.errorMsg);
        errorMsg.setText(R.string.empty_string);
        profileSkillEditText.setText(profileSkill1.getSkillText());
        profileSkillEditText.requestFocus();
        profileSkillEditText.setSelection(profileSkillEditText.getText().length());
        skillPopDeleteButton = skillPopupView.findViewById(R.id.skillPopupDelete);
        skillPopDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an existing skill is in the list, so only then is it removed before the
                // callback is told.
                if (flage != 1)
                    profileSkills.remove(profileSkill1);
                callback.onDelete();
            }
        });


        skillPopupClose = skillPopupView.findViewById(R.id.skillPopupClose);
        skillPopupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
            }
        });

        addTip = skillPopupView.findViewById(R.id.addTip);

        skillPopOkButton = skillPopupView.findViewById(R.id.skillPopupOk);
        skillPopOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOGGING_TAG, profileSkill1.toString());
                // Written into the passed skill before the empty check, and put back when nothing
                // is saved.
                final String previousText = profileSkill1.getSkillText();
                profileSkill1.setSkillText(profileSkillEditText.getText().toString().trim());
                if (checkNotEmpty()) {
                    errorMsg.setText(R.string.empty_string);
                    // When adding, the passed skill itself is not put in the list. Only the
                    // comma-separated pieces produced by makeSkill are added.
                    if (flage == 1)
                        makeSkill();
                    // The whole list is reported, since adding can produce several skills from one
                    // entry.
                    callback.onSave(profileSkills);
                } else {
                    profileSkill1.setSkillText(previousText);
                    errorMsg.setText(R.string.nothingToSave);
                }
            }
        });

        // The add tip shows only in adding mode, where comma splitting applies.
        if (flage == 1)
            addTip.setVisibility(View.VISIBLE);
        else
            addTip.setVisibility(View.GONE);

    }

    /**
     * Checks the skill's stored text, which OK has already trimmed, so whitespace-only input
     * counts as empty. Only the exact string "" fails.
     */
    private boolean checkNotEmpty() {
        Log.d(LOGGING_TAG, "checkNotEmpty() ");
        String profileSkillText = profileSkill.getSkillText();
        Log.d(LOGGING_TAG, "profileSkillText = " + profileSkillText);
        boolean result = !"".equals(profileSkillText);
        Log.d(LOGGING_TAG, "result = " + result);
        return result;
    }

    public void setCallback(ProfileSkillPopupViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Appends one new skill to the list for each non-blank comma-separated piece. For example,
     * "Java, , Kotlin " gives the pieces "Java", " " and " Kotlin ". These trim to "Java", "" and
     * "Kotlin", so two skills are added.
     */
    private void makeSkill() {
        String skillText = profileSkill.getSkillText();
        Log.d(LOGGING_TAG, "skillText = " + skillText);

        Log.d(LOGGING_TAG, "makeSkill() = " + skillText);

        String[] s = skillText.split(",");
        Log.d(LOGGING_TAG, "makeSkill = " + skillText);
        String x;


        for (String i : s) {
            Log.d(LOGGING_TAG, "s = " + i);
            x = i.trim();

            // Blank pieces from doubled or trailing commas are skipped, so no empty skills are
            // added.
            if (!"".equals(x)) {
                ProfileSkill skill = new ProfileSkill();
                skill.setSkillText(x);
                profileSkills.add(skill);
            }
        }
        Log.d(LOGGING_TAG, "profileHobbies = " + profileSkills);
    }

    /**
     * onSave receives the caller's own list after any additions, not a copy.
     */
    public interface ProfileSkillPopupViewCallback {
        void onClose();

        void onSave(ArrayList<ProfileSkill> profileDetail);

        void onDelete();
    }

}
