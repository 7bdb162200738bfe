/*
 * Shows the screen before an interview starts. It loads the templates whose questions are all
 * complete, or default templates that pass a utility check, and lets the user keep the passed-in
 * template or pick one from a list. It then forwards to the audio or video practice screen.
 * audioInterview and videoInterview retarget the launching intent and use a stored per-screen view
 * count to decide whether to play a help video first; if not, they call startInterview directly.
 * startInterview reads templateId, selectedTamplet and tampletFlag to choose the template id it
 * sends. The template list fills on the first window focus or during a random pick when templateId
 * is 0.
 */
package com.telroFen.interview;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.telroFen.interview.adapter.InterviewTampletListAdeptor;
import com.telroFen.interview.backgroundtask.InterviewDataAsyncTask;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.HelpData;
import com.telroFen.interview.data.InterviewTemplate;
import com.telroFen.interview.data.InterviewTemplateQuestion;
import com.telroFen.interview.data.Question;
import com.telroFen.interview.data.QuestionStatement;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.HelpDAO;
import com.telroFen.interview.db.InterviewTemplateDAO;
import com.telroFen.interview.db.QuestionDAO;
import com.telroFen.interview.db.QuestionStatementDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;

import java.util.ArrayList;

/**
 * 
 * This activity display the help before
 * starting the interview.
 *
 */
public class StartInterviewActivity extends RootActivity implements  ActivityCompat.OnRequestPermissionsResultCallback, CompoundButton.OnCheckedChangeListener {
	private String LOGGING_TAG = StartInterviewActivity.class.getSimpleName();
	private View home, replayVideo, closeHelpView, videoHelpView, audioHelpView,helpVideoLayout,parentView, selectedTampletView, startInterview, tampletSettingButton,templetListClose, templetListLayout;
	private VideoView videoView;
	private InterviewTemplateDAO interviewTemplateDAO;
	private TelroFen telroFen;
	private Intent intent;
	private HelpDAO helpDAO;
	/**
	 * Screen-name key under which HelpDAO stores the video help view count; the audio key below is
	 * stored separately, so each kind of help keeps its own count.
	 */
	private String VIDEO_INTERVIEW_HELP_TAG = "VIDEO_INTERVIEW_HELP_TAG";
	private String AUDIO_INTERVIEW_HELP_TAG = "AUDIO_INTERVIEW_HELP_TAG";
	/**
	 * Counts fallback attempts made by the help video's error listener; it is reset on completion
	 * and on closing help, so the next playback again gets one retry.
	 */
	private int errorCount = 0;
	private ListView templetListView;
    private InterviewTampletListAdeptor interviewTampletListAdeptor;
	private Spinner templetSpinner;
	private ArrayAdapter<String> templetAdapter;
	/**
	 * interviewTemplates holds the raw DAO rows; validInterviewTemplates holds the parsed
	 * templates that passed the completeness check and is the list the adapter shows, so it is
	 * cleared and refilled in place, never replaced.
	 */
	private ArrayList<InterviewTemplate> interviewTemplates = new ArrayList<InterviewTemplate>();
	private ArrayList<InterviewTemplate> validInterviewTemplates = new ArrayList<InterviewTemplate>();
	private ArrayList<String> templetStringList = new ArrayList<String>();
	/**
	 * selectedTamplet is the user's pick from the list and is null while the switch is on;
	 * randomeTamplet is the last random pick.
	 */
	private InterviewTemplate selectedTamplet,randomeTamplet;
	/**
	 * Only tampletFlag starts true; firstInterviewFlage starts false. tampletFlag mirrors the
	 * switch: true means send templateId as it stands, false means send selectedTamplet when one
	 * is set.
	 */
	private boolean firstInterviewFlage,tampletFlag = true;
	private HelpData audioHelpData;
	private HelpData videoHelpData;
	private boolean videoHelpFlag, audioHelpFlag;
	private CountryLanguage countryLanguage;
	private Switch jobAlertSwitch;
	private ToggleButton jobAlertToggle;
	/**
	 * Comes from the launch extras; Bundle.getInt gives 0 when the key is absent, and 0 means no
	 * template, which triggers a random pick and, if none is valid, the download prompt.
	 */
	private int templateId;
	private TextView toggleButtonTextView, selectedTampletTextView;
	private Resources resources;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_interview);

        parentView = findViewById(R.id.parentView);
        PermissionUtil.checkPermissions(this,parentView);//Request the permissions needed for the interview
		telroFen = (TelroFen) getApplication();
		// Strings are read through the application's resources object rather than the activity's
		// own.
		resources = telroFen.getAppResources();
		helpDAO = new HelpDAO(getApplicationContext());
		startInterview = findViewById(R.id.startInterview);
		videoView = (VideoView)findViewById(R.id.videoView);
		helpVideoLayout = findViewById(R.id.helpVideoLayout);
		audioHelpView = findViewById(R.id.audioHelp);
		videoHelpView = findViewById(R.id.videoHelp);
		closeHelpView = findViewById(R.id.closeHelp);
		replayVideo = findViewById(R.id.replayVideo);
		templetListView = (ListView) findViewById(R.id.templetListView);
		templetListClose = findViewById(R.id.templateCross);
		templetListLayout = findViewById(R.id.templetListLayout);
		selectedTampletTextView = (TextView) findViewById(R.id.selectedTampletTextView);
		selectedTampletView = findViewById(R.id.selectedTampletView);
		tampletSettingButton = findViewById(R.id.tampletSettingButton);


		AdView mAdView = (AdView) findViewById(R.id.addView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		mAdView.loadAd(adRequest);

		// The launching intent is kept and later reused as the outgoing intent, so its extras are
		// carried into the interview screen.
		intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(null != bundle){
			firstInterviewFlage = bundle.getBoolean(AppConsents.FIRST_INTERVIEW_FLAG, false);
			templateId = bundle.getInt(AppConsents.INTERVIEW_TEMPLATE_ID);
		}

		// On a first interview the template settings button is hidden, so this screen offers no
		// way to open the template list from it.
		if(firstInterviewFlage) {
			tampletSettingButton.setVisibility(View.GONE);
		}

		closeHelpView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeHelp();
			}
		});

		videoHelpView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				videoHelp();
			}
		});

		audioHelpView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				audioHelp();
			}
		});

		startInterview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startInterview();
			}
		});

		templetListClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Closing the list without a choice turns the switch back on. The listener is
                // detached around setChecked so onCheckedChanged does not run, which leaves
                // tampletFlag false; startInterview still sends templateId because selectedTamplet
                // is null.
                if(null == selectedTamplet) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        jobAlertSwitch.setOnCheckedChangeListener(null);
                        jobAlertSwitch.setChecked(true);
                        jobAlertSwitch.setOnCheckedChangeListener(StartInterviewActivity.this);
                    } else {
                        jobAlertToggle.setOnCheckedChangeListener(null);
                        jobAlertToggle.setChecked(true);
                        jobAlertToggle.setOnCheckedChangeListener(StartInterviewActivity.this);
                    }
                }
                // Hiding the layout keeps any earlier choice; selectedTamplet changes only on a
                // list click or when the switch is turned on.
                templetListLayout.setVisibility(View.GONE);

			}
		});

		home = findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
				startActivity(intent);
			}
		});
		
		// Replay restarts the current help video and hides the button until the completion
		// listener shows it again.
		replayVideo.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(null != videoView){
					videoView.start();
				}
				replayVideo.setVisibility(View.GONE);			
			}
		});

        toggleButtonTextView = (TextView) findViewById(R.id.jobTypeTextView);
        toggleButtonTextView.setText(R.string.dynimic_interview);
        // API 14 and newer use a Switch, older ones a ToggleButton, both under the same view id.
        // Only one of the two fields is ever assigned, so other code that touches them repeats
        // this version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            switchButton();
        }else {
            toggleButton();
        }

		// The adapter is bound to validInterviewTemplates itself, so a refill followed by
		// notifyDataSetChanged updates the visible list.
		interviewTampletListAdeptor = new InterviewTampletListAdeptor(getApplicationContext(), validInterviewTemplates);
		templetListView.setAdapter(interviewTampletListAdeptor);

		templetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes validInterviewTemplates directly, and the label shows it
				// 1-based: position 2 gives the template word followed by 3.
				selectedTamplet = validInterviewTemplates.get(position);
				templetListLayout.setVisibility(View.GONE);
				selectedTampletTextView.setText(" "+resources.getString(R.string.tamplet) +" " +(position+1));
				selectedTampletView.setVisibility(View.VISIBLE);
			}
		});

		selectedTampletView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				templetListLayout.setVisibility(View.VISIBLE);
			}
		});

        templetListLayout.setClickable(false);

	}

	/**
	 * Setup the audio interview and the display the help.
	 * @param view Reference to the clicked view.
     */
	public void audioInterview(View view){
		// Retargets the launch intent to the audio practice screen, so launch extras travel along
		// with the template id.
		intent.setClass(getApplicationContext(), InterviewPractiseActivity.class);
		intent.putExtra(AppConsents.INTERVIEW_TEMPLATE_ID, templateId);
        startInterview.setVisibility(View.VISIBLE);
		// Must run before the branch below, because it sets audioHelpFlag and increments the
		// stored view count.
		populatAudioHelp();
        Log.d(LOGGING_TAG, "audioHelpFlag = " + audioHelpFlag);

		// With no template id a random valid one is chosen; if none is valid, templateId stays 0
		// and startInterview shows the download prompt.
		if(templateId == 0) {
			getRandomeTamplet();
		}

        // When help is shown, the interview waits until the user taps the start button made
        // visible above.
        if(audioHelpFlag){
        	showHelp(0);
		}else {
        	startInterview();
		}
	}

	/**
	 * Setup the video interview and the display the help.
	 * @param view Reference to the clicked view.
     */
	public void videoInterview(View view){
		// Same flow as audioInterview, but it targets the video interview screen and uses the
		// video help count.
		intent.setClass(getApplicationContext(), VideoInterview.class);
		intent.putExtra(AppConsents.INTERVIEW_TEMPLATE_ID,templateId);
        startInterview.setVisibility(View.VISIBLE);
		populatVideoHelp();
		
		if(templateId == 0) {
			getRandomeTamplet();
		}

		if(videoHelpFlag){			
			showHelp(1);			
		}else {
			startInterview();
		}		
	}

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 1) {
            // An empty result array counts as a denial; on denial a message is shown and the user
            // is sent to the home screen. Only request code 1 reaches super.
            if (grantResults.length > 0 && PermissionUtil.verifyPermissions(grantResults)) {
                // permission has been granted, continue as usual.
            } else {
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(),HomeScreenActivity.class);
                startActivity(intent);
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * Plays the help video for the given type (0 for audio, otherwise video),
     * falling back to a second video once if playback fails.
     */
    private  void populateHelpVideo(final int videoType){
    	// Help plays from a raw resource URI built from the package name and a fixed resource id,
    	// with one pair of ids per help type.
    	videoView.setVisibility(View.VISIBLE);
    	replayVideo.setVisibility(View.GONE);
    	Uri uri = null;
    	if(videoType == 0){
		     uri=Uri.parse("android.resource://" + getPackageName() + "/2131623936");
    	}else {
    		uri=Uri.parse("android.resource://" + getPackageName() + "/2131623942");
    	}
    	
	    videoView.setVideoURI(uri);
	    videoView.start();
	    // The listener is set after start. On the first error it switches to the second resource
	    // for the same type and returns true to mark the error handled. On a later error
	    // errorCount is already 1, so it returns false and leaves the VideoView's default error
	    // handling.
	    videoView.setOnErrorListener( new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.d(LOGGING_TAG, "error count ="+errorCount);
				if(errorCount == 0){
					Uri uri = null;
					if(videoType == 0){
					     uri=Uri.parse("android.resource://" + getPackageName() + "/2131623937");
			    	}else {
			    		uri=Uri.parse("android.resource://" + getPackageName() + "/2131623943");
			    	}
					videoView.setVideoURI(uri);
				    videoView.start();
				    errorCount++;
					return true;
				}
				return false;
			}
		});
	    
	    // Completion shows the replay button and resets errorCount, so a replay that fails gets
	    // its own single fallback.
	    videoView.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {	
			@Override
			public void onCompletion(MediaPlayer mp) {
				replayVideo.setVisibility(View.VISIBLE);	
				errorCount = 0;
			}
		});
    }

    /**
     * helpType 0 selects the audio help resources; any other value selects the video ones.
     */
    private void showHelp(int helpType){
    	helpVideoLayout.setVisibility(View.VISIBLE);
    	populateHelpVideo(helpType);
    }
    
    /**
     * Reached from the help button rather than an interview choice, so the start button is hidden;
     * audioInterview and videoInterview make it visible again.
     */
    private void videoHelp(){
    	startInterview.setVisibility(View.GONE);
    	showHelp(1);
    }
    
    private void audioHelp(){
    	startInterview.setVisibility(View.GONE);
    	showHelp(0);
    }
    
    /**
     * Pausing rather than stopping keeps the playback position, and resetting errorCount gives the
     * next playback a fresh retry.
     */
    private void closeHelp(){
    	videoView.pause();
    	errorCount = 0;
    	helpVideoLayout.setVisibility(View.GONE); 
    }

     private void startInterview(){
		 Log.d(LOGGING_TAG, "dynimic typplet = " + templateId);
	 	 Log.d(LOGGING_TAG, "selected templet =" + selectedTamplet);

		// A templateId of 0 means neither the extras nor a random pick supplied a template, so the
		// download prompt is shown instead of launching.
		if(templateId != 0) {
			// The launch needs Utility.isSpaceAvailable(2.0F) to pass; otherwise a low-memory
			// toast is shown and nothing starts.
			if (Utility.isSpaceAvailable(2.0F)) {
				// With the switch on, or nothing picked, templateId is sent. Otherwise the picked
				// template's id replaces the extra put earlier, because putExtra with the same key
				// overwrites it.
				if(tampletFlag ||  (null == selectedTamplet)){
					intent.putExtra(AppConsents.INTERVIEW_TEMPLATE_ID, templateId);
				}else {
					intent.putExtra(AppConsents.INTERVIEW_TEMPLATE_ID, selectedTamplet.getInterviewTemplateId());
				}

				startActivity(intent);
			}else {
				Toast.makeText(getApplicationContext(), R.string.lowMemoryMsg, Toast.LENGTH_LONG).show();
			}
		}else {
			showMsgForIncompleteData();
		}
	}

	/**
	 * Populate the video help dialog box.
	 */
	private void populatVideoHelp(){
		// Help shows for the first HELP_VIEW_COUNT entries. No row stores count 1 and shows help;
		// a count below the limit is incremented and shows help; a count equal to the limit passes
		// the outer test but matches neither branch. With a limit of 3, counts go 1, 2, 3 and help
		// shows three times.
		videoHelpData = helpDAO.getHelp(VIDEO_INTERVIEW_HELP_TAG);
		// Reset on each call, so a true value left from an earlier call cannot show help again.
		videoHelpFlag = false;
		if(null == videoHelpData || videoHelpData.getHelpCount() <= AppConsents.HELP_VIEW_COUNT){
			Log.d(LOGGING_TAG, "populateHelp()");
			if(null == videoHelpData){
				videoHelpData = new HelpData();
				videoHelpData.setHelpCount(1);
				videoHelpData.setScreenName(VIDEO_INTERVIEW_HELP_TAG);

				helpDAO.addHelp(videoHelpData);
				videoHelpFlag = true;
				Log.d(LOGGING_TAG, "helpData = "+videoHelpData.toString());
			}else if(videoHelpData.getHelpCount() < AppConsents.HELP_VIEW_COUNT){
				Log.d(LOGGING_TAG, "helpData = "+videoHelpData.toString());
				videoHelpData.setHelpCount(videoHelpData.getHelpCount() + 1);
				helpDAO.updateHelpCount(videoHelpData);
				videoHelpFlag = true;
			}
		}
	}

	/**
	 * Populate the audio help dialog box.
	 */
	private void populatAudioHelp(){
		// Same counting as the video help, under the audio key, so the two counts advance
		// independently.
		audioHelpData = helpDAO.getHelp(AUDIO_INTERVIEW_HELP_TAG);
		audioHelpFlag = false;

		if(null == audioHelpData || audioHelpData.getHelpCount() <= AppConsents.HELP_VIEW_COUNT){
			Log.d(LOGGING_TAG, "populateHelp()");
			if(null == audioHelpData){
				audioHelpData = new HelpData();
				audioHelpData.setHelpCount(1);
				audioHelpData.setScreenName(AUDIO_INTERVIEW_HELP_TAG);

				helpDAO.addHelp(audioHelpData);
				audioHelpFlag = true;
				Log.d(LOGGING_TAG, "audioHelpFlag = " + audioHelpFlag);
				Log.d(LOGGING_TAG, "helpData = "+audioHelpData.toString());
			}else if(audioHelpData.getHelpCount() < AppConsents.HELP_VIEW_COUNT){
				Log.d(LOGGING_TAG, "helpData = "+audioHelpData.toString());
				audioHelpData.setHelpCount(audioHelpData.getHelpCount() + 1);
				helpDAO.updateHelpCount(audioHelpData);
                Log.d(LOGGING_TAG, "audioHelpFlag = " + audioHelpFlag);
				audioHelpFlag = true;
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.d(LOGGING_TAG, " onWindowFocusChanged = hasFocus "+hasFocus);

		// Templates load lazily on the first focus gain, and again on later focus gains while the
		// valid list is still empty, for example after the prompt's download.
		if(hasFocus &&  (0 == validInterviewTemplates.size())) {
			populateAllTamplet();
			populateQuestionStatment();
			interviewTampletListAdeptor.notifyDataSetChanged();
		}
	}

	/**
	 * Get all the published templates.
	 */
	private void populateAllTamplet(){
		// Clearing in place keeps the adapter bound to the same list instance.
		validInterviewTemplates.clear();
		interviewTemplateDAO = new InterviewTemplateDAO(getApplicationContext());
		countryLanguage = telroFen.getCurrentCountryLanguage();
		InterviewTemplate interviewTemplate = null;
		Gson gson = new Gson();
		QuestionDAO questionDAO = new QuestionDAO(getApplicationContext());

		// The current country and language select which templates are loaded; a null result leaves
		// the valid list empty.
		interviewTemplates = interviewTemplateDAO.getAllInterviewTemplate(countryLanguage);
		if(null != interviewTemplates){
			boolean flag = false;
			for (InterviewTemplate itemplate : interviewTemplates) {
				String jsonString = itemplate.getInterviewQuestionJson();
				Log.d(LOGGING_TAG,"json = "+jsonString);
				// Each row's stored JSON is parsed into a full template and the raw JSON is set
				// back on it; populateQuestionStatment later overwrites that field.
				interviewTemplate = gson.fromJson(jsonString, InterviewTemplate.class);
				interviewTemplate.setInterviewQuestionJson(jsonString);
				// A non-default template qualifies only if every referenced question exists with
				// status QUESTION_COMPLETE; the first missing or incomplete question breaks out
				// with flag false. Default templates are judged by Utility.checkDefaultTemplate
				// instead.
				if(!interviewTemplate.getType().equals(AppConsents.INTERVIEW_TEMPLATE_TYPE_DEFAULT)) {
					for (InterviewTemplateQuestion interviewTemplateQuestion : interviewTemplate.getInterviewQuestionList()) {
						Log.d(LOGGING_TAG, " interviewTemplateQuestion = " + interviewTemplateQuestion.toString());
						Question question = questionDAO.getQuestion(interviewTemplateQuestion.getQuestionId());
						// If the status of any of the question is less then QUESTION_COMPLETE
						// then do not add this tamplet in the tamplet list.
						if (null != question && question.getStatus() == AppConsents.QUESTION_COMPLETE) {
							flag = true;
						} else {
							flag = false;
							break;
						}
					}
				}else {
					flag = Utility.checkDefaultTemplate(getApplicationContext(), interviewTemplate);
				}
				if(flag){
					validInterviewTemplates.add(interviewTemplate);
				}
			}		
		}
	}

	/**
	 * Populate the question statement.
	 */
	private void populateQuestionStatment(){
		QuestionStatementDAO questionStatementDAO = new QuestionStatementDAO(getApplicationContext());
		// For each valid template, the question JSON field is replaced by its statement texts,
		// each followed by a newline: statements "A" and "B" give "A\nB\n". Statements not found
		// are skipped, so a template with none gets an empty string.
		for (InterviewTemplate itemplate :validInterviewTemplates) {
			ArrayList<InterviewTemplateQuestion> interviewTemplateQuestions =  itemplate.getInterviewQuestionList();
			String str = "";
			for (InterviewTemplateQuestion interviewTemplateQuestion:interviewTemplateQuestions) {
				QuestionStatement questionStatement =  questionStatementDAO.getQuestionStatement(interviewTemplateQuestion.getQuestionStatementId());
				if(null != questionStatement) {
					str = str+questionStatement.getQuestionStatementText()+"\n";
				}
			}

			itemplate.setInterviewQuestionJson(str);
		}
	}

	/**
	 * Starts checked, so templateId is sent by default; the listener is attached after setChecked,
	 * so this initial state does not run onCheckedChanged.
	 */
	private void toggleButton(){
		jobAlertToggle = (ToggleButton) findViewById(R.id.jobAlertToggle);
		jobAlertToggle.setChecked(true);
		jobAlertToggle.setOnCheckedChangeListener(this);
	}

    /**
     * Same setup as toggleButton, for the Switch used on API 14 and newer.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void switchButton(){
        Log.d(LOGGING_TAG, "switchButton()");
		jobAlertSwitch = (Switch) findViewById(R.id.jobAlertToggle);
        Log.d(LOGGING_TAG, "jobAlertSwitch = " + jobAlertSwitch);

        jobAlertSwitch.setChecked(true);
		jobAlertSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Turning the switch on discards any list pick and hides its label. Turning it off opens
		// the list; until a template is picked, startInterview still falls back to templateId.
		tampletFlag = isChecked;
		if(isChecked){
			selectedTampletView.setVisibility(View.GONE);
			selectedTamplet = null;
		}else {
			templetListLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Show appropriate message if templates are not downloaded.
	 */
	public void showMsgForIncompleteData(){
		String msg = resources.getString(R.string.incompletData_message);

		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// Touching outside does not close the dialog, so the user must choose download or cancel.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setTitle(resources.getString(R.string.incompletData));
		alertDialog.setMessage(msg);

		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.download_Title), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The download starts only when connectivity is not TYPE_NOT_CONNECTED, with the
				// progress box handed to the async task. The dialog is dismissed either way, and
				// an empty valid list reloads on a later focus gain.
				if(NetworkChangeReceiver.getConnectivityStatus(getApplicationContext()) != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
					CustomProgressBox customProgressBox = CustomProgressBox.show(StartInterviewActivity.this, R.string.waiting, R.string.waiting);
					InterviewDataAsyncTask interviewDataAsyncTask = new InterviewDataAsyncTask(getApplicationContext(), telroFen);
					interviewDataAsyncTask.setCustomProgressBox(customProgressBox);
					interviewDataAsyncTask.execute("");
				}else {
					Toast.makeText(getApplicationContext(), R.string.internet_not_connected,Toast.LENGTH_SHORT).show();
				}
				alertDialog.dismiss();
			}
		});
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
	}

	/**
	 * Get the valid templates and then randomly pick one
	 * and then set it is selected.
	 */
	private void getRandomeTamplet(){
		// Reloads the valid list from the database each time, so the pick reflects the current
		// question statuses.
		populateAllTamplet();
		populateQuestionStatment();
		interviewTampletListAdeptor.notifyDataSetChanged();
		if(validInterviewTemplates.size() > 0){
			// Passes bounds 0 and size-1 so the pick indexes validInterviewTemplates: with 4 valid
			// templates the bounds are 0 and 3. An empty list leaves templateId unchanged at 0.
			int randomeInt = Utility.randomNumber(0,validInterviewTemplates.size()-1);
			randomeTamplet = validInterviewTemplates.get(randomeInt);
			templateId = randomeTamplet.getInterviewTemplateId();
		}
	}

}
