/*
 * Lets the user pick a resume template, enter a name and request a resume from the server, and
 * lists resumes already requested, on two tabs. Both lists come from local DAOs through
 * populateData. The template adapter reports the chosen template back through selectTemplate, and
 * the generate button runs requestResumeGenerationRequest. That method validates the input, stores
 * a CREATED row, then runs an AsyncTask that uploads the profile and polls for the result. When
 * the task ends, the result code picks a toast and possibly a tab, and the resume list is reloaded
 * into the adapter. pauseFlag, set in onPause and onResume, decides who dismisses the progress
 * box.
 */
package com.telroFen.interview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.telroFen.interview.adapter.ResumeListAdapter;
import com.telroFen.interview.adapter.ResumeTemplateListAdapter;
import com.telroFen.interview.adapter.ResumeTemplateSelectListener;
import com.telroFen.interview.data.Language;
import com.telroFen.interview.data.ResumeItem;
import com.telroFen.interview.data.ResumeTemplateItem;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.LanguageDAO;
import com.telroFen.interview.db.ResumeDAO;
import com.telroFen.interview.db.ResumeTemplateDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.ProfileValidator;
import com.telroFen.interview.util.Utility;

import java.io.File;
import java.util.List;

public class ResumeListActivity extends RootActivity implements
		ResumeTemplateSelectListener, ActivityCompat.OnRequestPermissionsResultCallback {


	/**
	 * Application object cast in onCreate; it is handed to the Utility upload and generation calls
	 * and supplies resources for dialogs.
	 */
	private TelroFen telroFen;
	/**
	 * Replaced by each populateData call; the adapter keeps its own contents, so every reload is
	 * followed by clear and addAll from this field.
	 */
	private List<ResumeItem> resumeItems;
	private List<ResumeTemplateItem> resumeTemplateItems;
	private EditText resumeName;
	private Button generateAction;
	private View parentView;
	private InputMethodManager imm;
	private ImageView home;
	private final String QUERRY_TAB_NAME = "tabQuery";
	private final String RESPONSE_TAB_NAME = "tabResponse";
	private String LOGGING_TAG = "ResumeListActivity";
	private CustomProgressBox customProgressBox;
	/**
	 * True between onResume and onPause; onPostExecute dismisses the progress box only while true,
	 * otherwise onResume dismisses it once the task has finished.
	 */
	private boolean pauseFlag = true;
	/**
	 * Tab shown at start: 0 (templates) unless the launching intent supplies
	 * AppConsents.CURRENT_TAB.
	 */
	private int currentTab=0;
	ResumeListAdapter resumeAdapter;
	ResumeDAO resumeDAO;
	private TabHost tabHost;
	private Language currentLangauge;
	/**
	 * Keeps the last generation task so onResume can tell whether it finished while the activity
	 * was paused.
	 */
	private AsyncTask asyncTask;
	
	/**
	 * Null until the template adapter calls selectTemplate; generation is refused while it is
	 * null.
	 */
	private ResumeTemplateItem selectedTemplate;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_resume_list);
		telroFen = (TelroFen) getApplication();
		parentView = findViewById(R.id.resumeListParentView);
		PermissionUtil.checkPermissions(this, parentView);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Must run before the adapters are built, because it fills resumeTemplateItems and
		// resumeItems, which the adapters receive.
		populateData();
		
		ListView templateListView = (ListView) findViewById(R.id.resumeTemplateList);		
		templateListView.setAdapter(new ResumeTemplateListAdapter(getApplicationContext(),
				resumeTemplateItems,this));
		templateListView.setEmptyView(findViewById(R.id.emptyList));

		resumeName=(EditText)findViewById(R.id.resumeName);

		ListView resumeListView = (ListView) findViewById(R.id.resumeList);
		resumeAdapter = new ResumeListAdapter(
				getApplicationContext(), resumeItems,this);
		resumeListView.setEmptyView(findViewById(R.id.tab2emptyList));
		resumeListView.setAdapter(resumeAdapter);
		
		home=(ImageView)findViewById(R.id.home);
		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				home();				
			}
		});
		generateAction=(Button)findViewById(R.id.generateAction);
		generateAction.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				requestResumeGenerationRequest();				
			}
		});
		
		tabHost = (TabHost) findViewById(android.R.id.tabhost);

		// Required before addTab when the TabHost is looked up by id rather than hosted by a
		// TabActivity.
		tabHost.setup();

		TabSpec tabSpecification = tabHost.newTabSpec(QUERRY_TAB_NAME);
		TabSpec tabSpecification2 = tabHost.newTabSpec(RESPONSE_TAB_NAME);

		tabSpecification.setIndicator(getViewforTab(R.string.templetList));
		tabSpecification.setContent(R.id.tab1);

		tabSpecification2.setIndicator(getViewforTab(R.string.resume_list));
		tabSpecification2.setContent(R.id.tab2);

		tabHost.addTab(tabSpecification);
		tabHost.addTab(tabSpecification2);
		// Uses the index that populateData may have read from the intent.
		tabHost.setCurrentTab(currentTab);

		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				Log.d(LOGGING_TAG, " onTabChanged = " + tabId);
				// Opening the resume tab marks resume notifications read, the same step
				// populateData takes when the activity starts on RESUME_TAB.
				if (RESPONSE_TAB_NAME.equals(tabId)) {

					resumeDAO.markAllNotificationRead();

				}

			}
		});

		AdView mAdView = (AdView) findViewById(R.id.addView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}
	
	/**
	 * Builds resumeDAO, reads the start tab from the intent and reloads both lists and the current
	 * language; each call re-reads the same intent extras, so a reload can mark notifications read
	 * again.
	 */
	private void populateData()
	{
		resumeDAO = new ResumeDAO(
				getApplicationContext());
		
		final Bundle extra = getIntent().getExtras();
		if (extra != null) {

			// The current value is the default, so a missing extra leaves the tab unchanged.
			currentTab = extra.getInt(AppConsents.CURRENT_TAB,currentTab);
			if (currentTab==AppConsents.RESUME_TAB) {
				resumeDAO.markAllNotificationRead();

			}
		}
		resumeItems = resumeDAO.getAllResumes();
		ResumeTemplateDAO  resumeTemplateDAO = new ResumeTemplateDAO(
				getApplicationContext());
		resumeTemplateItems=resumeTemplateDAO.getAllResumeTemplates();
		// The language code of this language is stamped on every new resume request.
		currentLangauge=new LanguageDAO(getApplicationContext()).getLanguage(telroFen.getCurrentCountryLanguage().getLanguageId()); 


	}

	/**
	 * Checks run in order (profile, name, template, network) and each failure returns before
	 * anything is written to the database.
	 */
	private void requestResumeGenerationRequest() {
		String resumeNameStr=resumeName.getText().toString().trim();
		
		//check Do profile  is validate or not
		if(!(new ProfileValidator(true).checkProfileForUpload(getApplicationContext())))
		{
			
			showMsgForIncompleteProfile();			
			return;
		}
		// The name is trimmed first, so input of only spaces counts as blank.
		if("".equals(resumeNameStr))
		{
			Log.d(LOGGING_TAG, "Identifier cannot be blank");
			Toast.makeText(getApplicationContext(), R.string.enter_cv_name,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(selectedTemplate==null)
		{
			Toast.makeText(getApplicationContext(), R.string.selectTemplet,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (NetworkChangeReceiver.getConnectivityStatus(getApplicationContext()) == NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
			Toast.makeText(getApplicationContext(),
					R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
			return;
		}
		// Local DAO, shadowing the field; onPostExecute captures it to remove the row again when
		// the result is 0.
		final ResumeDAO resumeDAO = new ResumeDAO(
				getApplicationContext());
		final ResumeItem resumeItem = new ResumeItem();
		resumeItem.setResumeName(resumeNameStr);
		// Request date is the current time in milliseconds; it also serves as the key for
		// deleteResume.
		resumeItem.setStatus(ResumeItem.CREATED);
		resumeItem.setTemplateId(selectedTemplate.getTemplateId());
		resumeItem.setTemplateCode(selectedTemplate.getTemplateCode());
		resumeItem.setRequestType(ResumeItem.FREE);
		resumeItem.setRequestDate(System.currentTimeMillis());				
		resumeItem.setLanguageCode(currentLangauge.getLanguageCode());
		
		// The id returned by addResume goes through string concatenation and Integer.parseInt,
		// e.g. 42 becomes "42" then 42; a value outside int range makes parseInt throw
		// NumberFormatException here, outside the try block.
		resumeItem.setClientRequestId(Integer.parseInt(""
				+ resumeDAO.addResume(resumeItem)));
		
		try {
			Log.d(LOGGING_TAG, "referCode " + resumeItem.toString());
			if (!("".equals(resumeItem.getResumeName().trim()))) {

				// Shown before the task starts; dismissed in onPostExecute or, if paused then, in
				// onResume.
				customProgressBox = CustomProgressBox.show(this,
						R.string.waiting, R.string.waiting);

				asyncTask = new AsyncTask<Integer, String, Integer>() {

					@Override
					protected Integer doInBackground(Integer... params) {
						Integer result = 0;
						 
						try {

							// Profile and image go up before the generation request so the server
							// builds the resume from current data.
							Utility.upLoadProfile(telroFen);							
                            Utility.uploadProfileImage(telroFen);
							result = Utility.requestResumeGeneration(
									telroFen, resumeItem);
							// -2 means pending: poll up to QUICK_REVIEW_MAX_REQUEST times, two
							// seconds apart. An instant result of 1 returns -3 (arrived) and -1
							// returns -2 at once; any other value keeps polling, and running out
							// of attempts also returns -2. With a limit of 5 that is about ten
							// seconds.
							if (result == -2) {
								// poll for the generated resume
								for (int i = 0; i < AppConsents.QUICK_REVIEW_MAX_REQUEST; i++) {

									Thread.sleep(2000, 0);

									int instantResumeResult = Utility
											.getInstantResume(
													telroFen, resumeItem);
									if (instantResumeResult == 1) {
										return -3;

									} else if (instantResumeResult == -1) {
										return result;
									}
								}
							}
						} catch (Exception e) {
							Log.d(LOGGING_TAG, "ConnectException ");
							// The exception becomes a result code, which onPostExecute treats like
							// any server result.
							result = Utility.exceptionErrorMsg(e);
						}

						return result;
					}

					@Override
					protected void onPostExecute(Integer result) {
						super.onPostExecute(result);
						// 0 removes the row stored before the request, keyed by its request date,
						// and reports no connection.
						if (result == 0) {
							resumeDAO.deleteResume(resumeItem
									.getRequestDate());
							Toast.makeText(getApplicationContext(),
									R.string.internet_not_connected,
									Toast.LENGTH_SHORT).show();
						} else if (result > 0) {
							// A positive result is passed to Toast as a string resource id.
							Toast.makeText(getApplicationContext(), result,
									Toast.LENGTH_SHORT).show();
						} else if (result == -1) {
							Toast.makeText(getApplicationContext(),
									R.string.resumeRequstDenial,
									Toast.LENGTH_SHORT).show();						
						} else if (result == -2) {
							// Pending and arrived results both switch to the resume list so the
							// new entry is visible.
							tabHost.setCurrentTab(AppConsents.RESUME_TAB);
							Toast.makeText(getApplicationContext(),
									R.string.resumeRequstPending,
									Toast.LENGTH_SHORT).show();
						} else if (result == -3) {
							tabHost.setCurrentTab(AppConsents.RESUME_TAB);
							Toast.makeText(getApplicationContext(),
									R.string.resumeArived, Toast.LENGTH_SHORT)
									.show();
						}
						// These steps run for every result code: hide the keyboard, clear the
						// name, reload the data and refill the adapter.
						imm.hideSoftInputFromWindow(
								parentView.getWindowToken(), 0);

						resumeName.setText("");
						populateData();
						resumeAdapter.clear();
						resumeAdapter.addAll(resumeItems);
						resumeAdapter.notifyDataSetChanged();
						// Skipped while paused; onResume then dismisses the box once it sees the
						// task FINISHED.
						if (pauseFlag)
							customProgressBox.dismiss();

					}

				}.execute(0);
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.enter_some_text, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Failures while building or starting the task are only logged.
			Log.d(LOGGING_TAG, e.getMessage());
		}
	}

	


	

	@Override
	protected void onResume() {
		super.onResume();

		pauseFlag = true;
		if(asyncTask!=null)
		{
		if (asyncTask.getStatus() == AsyncTask.Status.FINISHED) {

			customProgressBox.dismiss();

		}
		}
	}

	/**
	 * The home icon behaves like the back key.
	 */
	private void home() {
		onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseFlag = false;
	}
	

	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only request code 1 is handled; any other code is ignored, including the super call.
		if (requestCode == 1){
			// Check if all permissions are granted
			if (grantResults.length <= 0
					|| !PermissionUtil.verifyPermissions(grantResults)) {
				// Inform the user that the permissions have not been
				// granted.
				Log.i(LOGGING_TAG,"permission NOT granted.");
				Snackbar.make(
						parentView, R.string.permissions_not_granted,
						Snackbar.LENGTH_SHORT).show();
				// After a denial the snackbar is shown and HomeScreenActivity is started.
				Intent showSettingsActivity = new Intent(
						getApplicationContext(),
						HomeScreenActivity.class);
				startActivity(showSettingsActivity);
				
			}

			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}
	
	/**
	 * Shown when the profile check fails; OK opens FullProfileActivity with PROFILE_CHECK_FLAG set
	 * to true, Cancel just closes.
	 */
	public void showMsgForIncompleteProfile() {

		Resources res = telroFen.getResources();
		final String msgStr=res.getString(R.string.please_update_profile);
		final AlertDialog alertDialog = new AlertDialog.Builder(this)
				.create();
		// Touching outside cannot close the dialog; one of its buttons must be chosen.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setTitle(res.getString(R.string.incompletProfile));
		alertDialog.setMessage(msgStr);

		 alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, res.getString(R.string.ok),
		  new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int which) {
           
                    Intent i = new Intent(getApplicationContext(), FullProfileActivity.class);
             		i.putExtra("PROFILE_CHECK_FLAG", true);
             		
             		startActivity(i);
                   
            alertDialog.dismiss();
		   }		   
		  });
		 alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,  res.getString(R.string.cancel),
				  new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
				    
				    alertDialog.dismiss();
				   }		   
				  });
		alertDialog.show();
	}
	
/**
 * Inflates the custom tab indicator layout and sets its label from the given string resource.
 */
private View getViewforTab(int tabText) {
		
		View view = getLayoutInflater().inflate(R.layout.feedback_teb_beg,null);
		TextView textView=(TextView)view.findViewById(R.id.tabsText);		
		textView.setText(tabText);		
		
		return view;
	}

/**
 * Stores the template chosen in the template list; a later selection replaces an earlier one.
 */
@Override
public void selectTemplate(ResumeTemplateItem resumeTemplateItem) {
	selectedTemplate=resumeTemplateItem;
	
}

/**
 * Selecting a resume does nothing here.
 */
@Override
public void selectResume(ResumeItem resumeItem) {

	
}

/**
 * Asks for confirmation, then deletes the row by request date; only if that succeeds is the stored
 * file removed (when a path is set) and the list reloaded.
 */
@Override
public void deleteResume(final ResumeItem resumeItem) {
	final AlertDialog alertDialog = new AlertDialog.Builder(this)
			.create();
	alertDialog.setCanceledOnTouchOutside(false);
	alertDialog.setTitle(R.string.delete);
	alertDialog.setMessage(telroFen.getResources().getString(R.string.deleteResume));

	 alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, telroFen.getResources().getString(R.string.delete),
	  new DialogInterface.OnClickListener() {
	   public void onClick(DialogInterface dialog, int which) {
	    
	                if (resumeDAO.deleteResume(resumeItem.getRequestDate())) {

						if (resumeItem.getResumePath() != null) {
							File file = new File(resumeItem.getResumePath());
							if (file.exists()) {
								Log.d(LOGGING_TAG, " resume file.exists() " + file.exists());
								// A failed file delete is not reported; the database row is
								// already gone.
								if (file.delete()) {

									Log.d(LOGGING_TAG, "resume  file.delete() ");

								}
							}
						}							
						populateData();
						resumeAdapter.clear();
						resumeAdapter.addAll(resumeItems);
						resumeAdapter.notifyDataSetChanged();
						alertDialog.dismiss();
	                }
	                else {
	                	
	                	// On a database failure the list is left unchanged and an error toast is
	                	// shown.
	                	Toast.makeText(telroFen.getApplicationContext(), R.string.error,
	                			Toast.LENGTH_SHORT).show();                	
	                }
	    
	    
	   }   
	  });
	 alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, telroFen.getResources().getString(R.string.cancel),
			  new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int which) {
			    
			    alertDialog.dismiss();
			   }		   
			  });
	alertDialog.show();
		
	
}

/**
 * Generic one-button dialog; both arguments are resource ids, the title applied directly and the
 * message resolved through the application's resources.
 */
@Override
public void showMsg(int title, int msg) {
	
	final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	alertDialog.setCanceledOnTouchOutside(false);
	alertDialog.setTitle(title);
	alertDialog.setMessage(telroFen.getResources().getString(msg));

	 alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, telroFen.getResources().getString(R.string.ok),
	  new DialogInterface.OnClickListener() {
	   public void onClick(DialogInterface dialog, int which) {
	    
	    alertDialog.dismiss();
	   }		   
	  });	
	alertDialog.show();

	
}
}
