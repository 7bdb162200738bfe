package com.telroFen.interview.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.R;

/**
 * Indeterminate, non-cancelable progress dialog that shows a message from a string resource inside
 * a custom layout.
 */
public class CustomProgressBox extends ProgressDialog {
	private int tittleText = 0;
	private int massage = 0;
private Resources resources;
	private TelroFen telroFen;

	public CustomProgressBox(final Context context, final int theme) {
		super(context, theme);
	}

	/**
	 * Display a progress dialog
	 * 
	 * The look of the dialog comes from R.layout.custom_progress_layout.
	 * 
	 * @param activity the current activity
	 * @param tittleText the dialog tittleText resource id
	 * @param massage the dialog massage resource id
	 * @return the new CustomProgressBox
	 */
	public static CustomProgressBox show(final Activity activity, final int tittleText, final int massage) {
		final CustomProgressBox dialog = new CustomProgressBox(activity, tittleText, massage);
		dialog.setIndeterminate(true);
		// Non-cancelable means back press and outside taps do not close it; the caller must
		// dismiss it.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
	
	/**
	 * Constructor for the CustomProgressBox
	 * 
	 * @param activity the current activity
	 * @param tittleText the dialog tittleText 
	 * @param massage the dialog massage
	 */
	public CustomProgressBox(final Activity activity, final int tittleText, final int massage) {
		super(activity);
		this.tittleText = tittleText;
		this.massage = massage;
		// Requires the app's Application class to be TelroFen, otherwise this cast throws
		// ClassCastException.
		this.telroFen = (TelroFen)activity.getApplication();
		resources = telroFen.getAppResources();
	}

	/**
	 * Reapplies the same flags, so calling show() directly behaves like the static show().
	 */
	@Override
	public void show() {
		this.setIndeterminate(true);
		this.setCancelable(false);
		super.show();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.custom_progress_layout);
		final TextView text = (TextView) findViewById(R.id.progress_text_view);
		// massage is a resource id, so setText resolves it as a string resource; an id that does
		// not exist throws Resources.NotFoundException.
		if (massage != 0) {
			text.setText(massage);
		}
		
	}
}
