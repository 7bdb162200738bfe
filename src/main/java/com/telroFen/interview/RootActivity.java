package com.telroFen.interview;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

/**
 * Base activity wherein all the activities will inherit this and will be
 * registered to a list of activities. There is an option to finish all the
 * activities at once.
 */
public class RootActivity extends Activity {

	/**
	 * Static, so it spans all screens. RootFragmentActivity shares this same list, and entries
	 * stay from onCreate until onDestroy.
	 */
	private static ArrayList<Activity> activities = new ArrayList<Activity>();
	private static String LOGGING_TAG = "RootActivity";

	/**
	 * Finishes all the activities in the history list
	 */
	public static void finishAll() {
		Log.d(LOGGING_TAG, "closing all activities");
		// finish() only schedules destruction; removal happens later in onDestroy, so this loop
		// does not change the list.
		for (Activity activity : activities) {
			Log.d(LOGGING_TAG, activity.getLocalClassName()
					+ " removed from history list");
			activity.finish();
		}
	}

	public static ArrayList<Activity> getActivities() {
		return activities;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(LOGGING_TAG, this.getLocalClassName() + " added to history list");
		activities.add(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(LOGGING_TAG, "closing " + this.getLocalClassName() + " activity");
		activities.remove(this);
	}

}
