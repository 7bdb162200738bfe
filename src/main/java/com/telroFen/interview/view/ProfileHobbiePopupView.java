/*
 * Binds a popup for entering one hobby. The constructor fills the text field from the
 * ProfileHobbie and wires delete, close and OK buttons whose results go to the callback given to
 * setCallback. OK trims and stores the text and refuses empty input. With flage 1 it splits the
 * text on commas into new hobby objects appended to the shared list; otherwise the edited object
 * stays where it is. Delete removes the object from the list only when flage is not 1, and the add
 * tip is shown only when flage is 1.
 */
package com.telroFen.interview.view;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.db.ProfileHobbie;

import java.util.ArrayList;

public class ProfileHobbiePopupView {
	private static final String LOGGING_TAG = "ProfileHobbiePopupView";
	private final EditText hobbieEditText;
	ProfileHobbie profileHobbie;
	private int flage;

	private View profileHobbiePopDeleteButton;

	private View hobbiePopupClose;
	private TextView errorMsg;
	private ArrayList<ProfileHobbie> profileHobbies;
	View hobbiePopupView;
	ProfileHobbiePopupViewCallback callback;

	View profileHobbiePopOkButton;
	private View addTip;

	/**
	 * setCallback must be called before any button is tapped, since the listeners use callback
	 * without a check.
	 */
	public ProfileHobbiePopupView(final View hobbiePopupView, final ProfileHobbie profileHobbie,
			final ArrayList<ProfileHobbie> profileHobbies, final int flage) {
		this.hobbiePopupView = hobbiePopupView;
		this.profileHobbie = profileHobbie;
		this.profileHobbies = profileHobbies;
		this.flage = flage;
		Log.d(LOGGING_TAG, profileHobbie.toString());
		hobbieEditText = (EditText) hobbiePopupView.findViewById(R.id.hobbieEditText);
		hobbieEditText.setText("" + profileHobbie.getHobbieText());
		hobbieEditText.requestFocus();
		hobbieEditText.setSelection(hobbieEditText.getText().length());
		profileHobbiePopDeleteButton = hobbiePopupView.findViewById(R.id.hobbiePopupDelete);
		profileHobbiePopDeleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (flage != 1) {
					profileHobbies.remove(profileHobbie);
				}
				callback.onDelete();
			}
		});
		hobbiePopupClose = hobbiePopupView.findViewById(R.id.hobbiePopupClose);
		errorMsg = (TextView) hobbiePopupView.findViewById(R.id.errorMsg);
		errorMsg.setText(R.string.empty_string);
		hobbiePopupClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				callback.onClose();
			}
		});
		profileHobbiePopOkButton = hobbiePopupView.findViewById(R.id.hobbiePopupOk);
		addTip = hobbiePopupView.findViewById(R.id.addTip);
		profileHobbiePopOkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				Log.d(LOGGING_TAG, profileHobbie.toString());
				// The old text is kept so that rejected empty input leaves the object as it was.
				final String previousText = profileHobbie.getHobbieText();
				profileHobbie.setHobbieText(hobbieEditText.getText().toString().trim());
				if (checkNotEmpty()) {
					errorMsg.setText(R.string.empty_string);
					// With flage 1 the edited object itself is never added; only the pieces made
					// by makeHobbie are.
					if (flage == 1) {
						makeHobbie();
					}
					// onSave is handed the whole shared list, not the single hobby.
					callback.onSave(profileHobbies);
				} else {
					profileHobbie.setHobbieText(previousText);
					errorMsg.setText(R.string.nothingToSave);
				}
			}
		});
		if (flage == 1) {
			addTip.setVisibility(View.VISIBLE);
		} else {
			addTip.setVisibility(View.GONE);
		}

	}

	private boolean checkNotEmpty() {
		Log.d(LOGGING_TAG, "checkNotEmpty() ");
		// The text was trimmed before this call, so input of only spaces counts as empty.
		boolean result = !"".equals(profileHobbie.getHobbieText());
		Log.d(LOGGING_TAG, "result = " + result);
		return result;
	}

	public void setCallback(final ProfileHobbiePopupViewCallback callback) {
		this.callback = callback;
	}

	// Splits the comma-separated input into separate hobbies
	private void makeHobbie() {
		// Each comma-separated piece is trimmed and blank pieces are skipped; for example "chess,
		// , music ,reading" appends three hobbies: chess, music and reading.
		String hobbie = profileHobbie.getHobbieText();
		Log.d(LOGGING_TAG, "profileHobbies = " + hobbie);
		Log.d(LOGGING_TAG, "makeLanguage() = " + hobbie);
		String[] hobbies = hobbie.split(",");
		Log.d(LOGGING_TAG, "profileHobbies = " + hobbies);

		for (String s : hobbies) {
			s = s.trim();
			if (!"".equals(s)) {
				Log.d(LOGGING_TAG, "s = " + s);
				ProfileHobbie hobbie2 = new ProfileHobbie();
				hobbie2.setHobbieText(s.trim());
				profileHobbies.add(hobbie2);
			}
		}
		Log.d(LOGGING_TAG, "profileHobbies = " + profileHobbies);
	}

	public static interface ProfileHobbiePopupViewCallback {

		public void onDelete();

		public void onClose();

		public void onSave(ArrayList<ProfileHobbie> profileHobbies);

	}
}
