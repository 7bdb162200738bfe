package com.telroFen.interview;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Base fragment activity that registers itself in the same list of
 * activities as {@link RootActivity}. There is an option to finish all the
 * activities at once.
 */
public class RootFragmentActivity extends FragmentActivity  {

	/**
	 * This is the same list object as RootActivity's, so finishAll from either class closes both
	 * kinds of activity.
	 */
	private static ArrayList<Activity> activities= RootActivity.getActivities();
	private static String LOGGING_TAG = "RootActivity";

	/**
	 * Finishes all the activities in the history list
	 */
	public static void finishAll() {
		Log.d(LOGGING_TAG, "closing all activities");
		for (Activity activity : activities) {
			Log.d(LOGGING_TAG, activity.getLocalClassName()
					+ " removed from history list");
			activity.finish();
			
		}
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
