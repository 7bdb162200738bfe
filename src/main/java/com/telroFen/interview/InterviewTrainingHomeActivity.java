/*
 * Runs the interview training home screen: it lists past interviews, shows a strip of training
 * steps and lets the user send an interview for expert or quick review, paying with referral
 * points. onResume rebuilds the shared interviewHistories list through the DAO and then builds the
 * training strip, which reads that list's size, so the two must run in that order. Review requests
 * go through a confirm dialog, then a background task, and report results only while the screen is
 * resumed (pauseFlag). Back presses show a loaded interstitial ad first, and closing it or
 * pressing back without one returns to the home screen.
 */
package com.telroFen.interview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.adapter.InterviewHistoryListAdaptor;
import com.telroFen.interview.backgroundtask.InterviewDataAsyncTask;
import com.telroFen.interview.backgroundtask.SendQuickReviewDataAsycTask;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.ExpertReview;
import com.telroFen.interview.data.Interview;
import com.telroFen.interview.data.InterviewHistory;
import com.telroFen.interview.data.InterviewTemplate;
import com.telroFen.interview.data.InterviewTraining;
import com.telroFen.interview.data.Language;
import com.telroFen.interview.data.QuickReview;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.data.TraningListItem;
import com.telroFen.interview.data.UserPoint;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.ExpertReviewDAO;
import com.telroFen.interview.db.InterviewDAO;
import com.telroFen.interview.db.InterviewTemplateDAO;
import com.telroFen.interview.db.InterviewTrainingDAO;
import com.telroFen.interview.db.LanguageDAO;
import com.telroFen.interview.db.QuickReviewDAO;
import com.telroFen.interview.db.SettingDAO;
import com.telroFen.interview.db.UserPointDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class InterviewTrainingHomeActivity extends RootActivity implements ReviewInterviewListener {

	/**
	 * Tag shared by every debug and info log call in this screen.
	 */
	private static final String LOGGING_TAG = "log";

	/**
	 * Resources from the application object, used for every dialog string so text follows the
	 * app's chosen language rather than the device locale.
	 */
	private Resources resources;
	private View mainLayout;
	private Setting setting;
	private TelroFen telroFen;
	/**
	 * Single list shared with the adapter: refreshes clear and refill this same instance, so the
	 * adapter sees new rows after notifyDataSetChanged without being rebuilt.
	 */
	private ArrayList<InterviewHistory> interviewHistories = new ArrayList<InterviewHistory>();

	private InterviewDAO interviewDAO;
	private InterviewHistoryListAdaptor interviewHistoryListAdaptor;

	private ListView interviewList;
	private View interviewListEmptyView;

	/**
	 * Progress box of the latest review request; onResume dismisses it if the matching task
	 * finished while the screen was paused and its result was not shown.
	 */
	private CustomProgressBox customProgressBox;
	/**
	 * Most recent review task, kept so onResume can check whether it has finished.
	 */
	private AsyncTask asyncTaskTask;
	/**
	 * String resource id reported when a review request fails; background threads write it and
	 * onPostExecute reads it on the UI thread.
	 */
	private int exceptionErrorCode;
	private QuickReviewDAO quickReviewDAO;

	private UserPoint userPoint;
	/**
	 * Point cost of the review being confirmed, shared by the expert and quick review flows and
	 * overwritten each time a dialog is prepared.
	 */
	private int pointRequireForReview;

	private View quickGlance;

	private View languageSetting;
	private CountryLanguage currentCountryLanguage;

	private View hrTraning;
	private View horizentalScrollView;
	private Language currentLanguage;
	private LanguageDAO languageDAO;
	private SettingDAO settingDAO;

	private View interview;
	/**
	 * True while no interstitial is ready: it starts true, becomes false in onAdLoaded, and goes
	 * back to true on load failure or pause, so back only shows an ad that loaded since the last
	 * resume.
	 */
	private boolean mAdIsLoading = true;
	private PublisherInterstitialAd mInterstitialAd;
	/**
	 * True between onResume and onPause; review results are shown and their progress box dismissed
	 * only while it is true.
	 */
	private boolean pauseFlag=true;

	/**
	 * Sets up state in a fixed order: the database and Setting are initialised and stored on the
	 * application before the user points and country language are read from it, and the locale is
	 * updated before views are used so resource strings match that language.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_interview_training_home);

		telroFen = (TelroFen) getApplication();
		setting = Utility.initializeDataBase(this);
		telroFen.setSetting(setting);
		userPoint = telroFen.getUserPoint();
		resources = telroFen.getAppResources();
		//get current selected country language
		currentCountryLanguage = telroFen.getCurrentCountryLanguage();
		Utility.updateLocal(currentCountryLanguage.getLanguageId(), getBaseContext(), resources);

		mainLayout = findViewById(R.id.mainLayout);
		// Permissions are checked at once; a refusal later ends the screen in
		// onRequestPermissionsResult.
		checkPermissions(InterviewTrainingHomeActivity.this,mainLayout);

		languageDAO = new LanguageDAO(getApplicationContext());
		currentLanguage = languageDAO.getLanguage(currentCountryLanguage.getLanguageId());

		settingDAO = new SettingDAO(getApplicationContext());
		// Reloads the Setting from the application object after it was stored there above, so both
		// references point to what the application holds.
		setting=telroFen.getSetting();

		interviewList = (ListView) findViewById(R.id.interviewList);
		interviewListEmptyView = findViewById(R.id.interviewListEmpty);
		hrTraning=findViewById(R.id.hrTraning);
		horizentalScrollView=findViewById(R.id.horizentalScrollView);

		quickGlance=findViewById(R.id.quickGlance);
		interview=findViewById(R.id.interview);

		quickGlance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				quickGlance(view);
			}
		});
		interview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), StartInterviewActivity.class);
				// Every navigation from this screen passes through checkAppActive with the current
				// Setting; when it returns false the tap does nothing.
				if(Utility.checkAppActive(setting,getApplicationContext())) {
					startActivity(intent);
				}
			}
		});


		interviewDAO = new InterviewDAO(getApplicationContext());
		interviewHistoryListAdaptor = new InterviewHistoryListAdaptor(getApplicationContext(),
				interviewHistories, this,resources);
		// The empty view shows when the adapter has no rows, though populateTraningItem also sets
		// the visibilities of both views directly.
		interviewList.setEmptyView(interviewListEmptyView);
		interviewList.setAdapter(interviewHistoryListAdaptor);

		interviewListEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		interviewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Position indexes the shared list directly, which holds because the adapter was
				// built on that same list.
				InterviewHistory interviewHistory = interviewHistories.get(position);
				Log.d(LOGGING_TAG, "interviewHistory = " + interviewHistory.toString());
				Intent intent = new Intent(getApplicationContext(), InterviewResultActivity.class);
				intent.putExtra(AppConsents.INTERVIEW_ID, interviewHistory.getInterviewId());
				if(Utility.checkAppActive(setting,getApplicationContext())) {
					startActivity(intent);
				}
			}
		});

		// A long press puts one row into delete mode and redraws; returning true consumes the
		// gesture so the normal click does not also open the result screen.
		interviewList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long arg) {
				InterviewHistory interviewHistory = interviewHistories.get(position);
				Log.d(LOGGING_TAG, "onItemLongClick interviewHistory position = " + interviewHistory);
				interviewHistory.setDeleteMode(true);
				interviewHistoryListAdaptor.notifyDataSetChanged();
				return true;
			}
		});
	}

	//call when activity resume state
	private void populateData() {
		quickReviewDAO = new QuickReviewDAO(getApplicationContext());
		interviewDAO.getAllInterviewForHome(interviewHistories);
		Log.d(LOGGING_TAG,"interviewHistories , "+interviewHistories);

	}

	@Override
	protected void onResume() {
		super.onResume();
		pauseFlag=true;
		// A task that finished while paused skipped its dismiss in onPostExecute, so its progress
		// box is closed here instead.
		if (asyncTaskTask != null) {
			if (asyncTaskTask.getStatus() == AsyncTask.Status.FINISHED) {
				customProgressBox.dismiss();
			}
		}

		// Rows must be loaded before populateTraningItem, which decides visibility from
		// interviewHistories.size().
		interviewHistories.clear();
		populateData();
		populateTraningItem();

		mInterstitialAd = new PublisherInterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		mInterstitialAd.setAdListener(new AdListener() {
			// Closing the interstitial completes the back navigation that showed it.
			@Override
			public void onAdClosed() {
				closeActivity();
			}

			@Override
			public void onAdLoaded() {
				mAdIsLoading = false;
			}

			@Override
			public void onAdFailedToLoad(int i) {
				mAdIsLoading = true;
			}

		});

		AdRequestBuilder adRequestBuilder = AdRequestBuilder.getInstance();
		// The interstitial loads only when the ad builder allows it for the setting's ad flag;
		// otherwise mAdIsLoading stays true and back goes straight to closeActivity.
		boolean flag = adRequestBuilder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag());
		if(flag) {
			PublisherAdRequest interstitialAdRequest = adRequestBuilder.getInterstitialAdRequest();
			mInterstitialAd.loadAd(interstitialAdRequest);
		}
		AdView mAdView = (AdView) findViewById(R.id.addView);

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	@Override
	public void onBackPressed() {
		if (!mAdIsLoading) {
			mInterstitialAd.show();
		} else {
			closeActivity();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any loaded ad is treated as stale after a pause, so a fresh one must load in the next
		// onResume before back shows an ad.
		mAdIsLoading=true;
		pauseFlag=false;
	}

	/**
	 * Finishes this screen through finishAll and starts the home screen activity.
	 */
	private void closeActivity() {
		finishAll();
		startActivity(new Intent(getApplicationContext(), HomeScreenActivity.class));
	}

	/**
	 * CALL WHEN USER WANT TO REVIEW INTERVIEW FOR THE EXPERT BUT LESS REFER POINT
	 */
	public void lessReferCountMsg(int msg, int point) {
		String message = String.format(resources.getString(msg), point);
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setTitle(resources.getString(R.string.notice));
		alertDialog.setMessage(message);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}

    /**
     * CALL WHEN USER WANT TO REVIEW INTERVIEW FOR THE EXPERT
     */
    @Override
    public void showInterviewReview(final Interview interview) {
        // Available points are total minus consumed; with total 10, consumed 4 and a required
        // count of 5, 6 are available and the request may go on.
        int pointesAvaiable=userPoint.getReferralCodeTotal() - userPoint.getReferralCodeConsume();
        // A status of 1 shows the audio size error and 2 the small audio message; the point check
        // comes first, so a user short of points sees that notice even if the audio is also wrong.
        int status=Utility.checkAudioSizeInterview(interview,getApplicationContext(),setting.getMaxAudioSize());
        if(pointesAvaiable < userPoint.getReferCodeCount()) {
            lessReferCountMsg(R.string.less_refer_count_msg, userPoint.getReferCodeCount());
        } else if(status==1) {
            showMsgBox(resources.getString(R.string.interviewAudioSizeError),
                    resources.getString(R.string.error));
        } else if(status==2){
            showMsgBox(resources.getString(R.string.interviewAudioSmallSize),
                    resources.getString(R.string.error));
        }else {
            pointRequireForReview = userPoint.getReferCodeCount();
            // Consumed points are captured when the dialog opens; on success they become this
            // value plus the cost, so 4 consumed plus a cost of 5 stores 9.
            final int totalConsumePoint = userPoint.getReferralCodeConsume();
            String message = String.format(
                    resources.getString(R.string.review_interview_msg),
                    pointRequireForReview);
            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setTitle(resources.getString(R.string.expertReview));
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                    resources.getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The network is checked again at confirm time, since it may have
                            // dropped while the dialog was open.
                            if (NetworkChangeReceiver.getConnectivityStatus(getApplicationContext()) != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
                                customProgressBox = CustomProgressBox.show( InterviewTrainingHomeActivity.this, R.string.waiting, R.string.waiting);
                                customProgressBox.show();
                                Log.d(LOGGING_TAG, "pointRequireForReview = "+ pointRequireForReview);
                                asyncTaskTask = new AsyncTask<Interview, Boolean, Boolean>() {

                                    @Override
                                    protected Boolean doInBackground(Interview... interviews) {
                                        boolean result = false;
                                        try {
                                            // Preset so that a false result without an exception
                                            // still reports a general server error.
                                            exceptionErrorCode = R.string.serverOtherError;
                                            // Pending interview responses are sent before the
                                            // review request, inside the same try, so a failure
                                            // there also ends the request with an error code.
                                            Utility.sendInterviewResponse(telroFen);
                                            Interview expertReview = interviewDAO.getInterview(interviews[0].getInterviewId());
                                            Log.d(LOGGING_TAG, "doInBackground expert review = " + expertReview);
                                            boolean userReview = false;

                                            // The interview is reloaded from the database, and a
                                            // review is sent only when it still exists and its
                                            // status is not INTERVIEW_COMPLETE; otherwise result
                                            // stays false.
                                            if (expertReview != null && expertReview.getStatus() != AppConsents.INTERVIEW_COMPLETE) {
                                                userReview = true;
                                            }
                                            Log.d(LOGGING_TAG, "doInBackground expert review result = " + userReview);
                                             if (userReview) {
                                                result = Utility.sendInterviewForReview(expertReview, telroFen, pointRequireForReview);
                                            }
                                        } catch (Exception e) {
                                            exceptionErrorCode = Utility.exceptionErrorMsg(e);
                                        }
                                        return result;

                                    }

                                    @Override
                                    protected void onPostExecute(Boolean result) {
                                        String resultMsg = null;
                                        String title = null;
                                        // On success points are charged and saved, an ExpertReview
                                        // row with requested status is stored, and the shared list
                                        // is cleared and refilled so the rows reflect the request.
                                        if (result) {
                                            userPoint.setReferralCodeConsume(totalConsumePoint
                                                    + pointRequireForReview);
                                            new UserPointDAO(getApplicationContext()).update(userPoint);
                                            int availablePoints=userPoint.getReferralCodeTotal()
                                                    - userPoint.getReferralCodeConsume();
                                            ExpertReviewDAO expertReviewDAO = new ExpertReviewDAO(getApplicationContext());
                                            ExpertReview expertReview = new ExpertReview();
                                            expertReview.setInterviewId(interview.getInterviewId());
                                            expertReview.setStatus(AppConsents.INTERVIEW_EXPERT_REVIEW_REQUESTED);
                                            expertReviewDAO.addExpertView(expertReview);
                                            interviewHistories.clear();
                                            interviewHistoryListAdaptor.clear();
                                            populateData();
                                            interviewHistoryListAdaptor
                                                    .notifyDataSetChanged();

                                            title = resources.getString(R.string.notice);
                                            // The success message is formatted with the review
                                            // response time held in userPoint.
                                            resultMsg = String.format(resources.getString(R.string.sucessfullReview),userPoint.getReviewResponseTime());
                                        } else {
                                            resultMsg = resources.getString(exceptionErrorCode);
                                            title = resources.getString(R.string.notice);
                                        }
										// While paused, the dialog is skipped and the progress box
										// left for onResume to dismiss.
										if(pauseFlag) {
											showMsgBox(resultMsg, title);
											customProgressBox.dismiss();
										}

                                        super.onPostExecute(result);
                                    }

                                }.execute(interview);
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                    resources.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            alertDialog.dismiss();
                        }
                    });

            alertDialog.show();

        }
    }

	/**
	 * CALL WHEN WE NEED TO DISPLAY MESSAGE ON POP UP BOX
	 */
	@Override
	public void showMsgBox(String message, String title) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();

	}

	/**
	 * CALL WHEN USER WANT TO SEE QUICK REVIEW RESULT
	 */
	@Override
	public void showQuickReview(final Interview interview) {
		final QuickReview quickReview = quickReviewDAO
				.getQuickReviewWithInterviewID(interview.getInterviewId());
		int status=	Utility.checkAudioSizeInterview(interview,getApplicationContext(),setting.getMaxAudioSize());
		// An existing result is opened before the audio size checks, so a finished review stays
		// viewable whatever the audio status now is.
		if (quickReview != null
				&& !AppConsents.QUICK_REVIEW_REQUESTED.equals(quickReview.getStatus())
				&& !AppConsents.QUICK_REVIEW_PROCESS.equals(quickReview.getStatus())) {
			Intent intent = new Intent(getApplicationContext(),
					QuickReviewResponseActivity.class);
			intent.putExtra(AppConsents.INTERVIEW_ID,
					quickReview.getQuickReviewId());
			startActivity(intent);
		} else if(status==1) {
			showMsgBox(resources.getString(R.string.interviewAudioSizeError),
					resources.getString(R.string.error));
		} else if(status==2){
			showMsgBox(resources.getString(R.string.interviewAudioSmallSize),
					resources.getString(R.string.error));
		}else {
			showPopUpQuickReview(interview, quickReview);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// Code 1 is the request code used in requestPermission; other codes are not passed to
		// super.
		if (requestCode == 1) {
			// An empty result array, as when the request is interrupted, counts as a refusal, so
			// the screen ends unless every permission was granted.
			if (grantResults.length <= 0
					|| !PermissionUtil.verifyPermissions(grantResults)) {
				Log.i(LOGGING_TAG, "permission NOT granted.");
				Snackbar.make(mainLayout, R.string.permissions_not_granted,
						Snackbar.LENGTH_SHORT).show();

				finishAll();
			}
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Checks the first seven entries of AppConsents.PERMISSIONS and asks for the whole array if
	 * any one is missing.
	 */
	private void checkPermissions(Activity activity, View layout) {
		int permissionWriteExternal = ContextCompat.checkSelfPermission(
				activity, AppConsents.PERMISSIONS[0]);
		int permissionReadExternal = ContextCompat.checkSelfPermission(
				activity, AppConsents.PERMISSIONS[1]);
		int permissionAudio = ContextCompat.checkSelfPermission(activity,
				AppConsents.PERMISSIONS[2]);
		int permissionCamera = ContextCompat.checkSelfPermission(activity,
				AppConsents.PERMISSIONS[3]);
		int permissionNetworkState = ContextCompat.checkSelfPermission(activity,
				AppConsents.PERMISSIONS[4]);
		int getAccountPermission = ContextCompat.checkSelfPermission(activity,
				AppConsents.PERMISSIONS[5]);
		int phoneStatePermission = ContextCompat.checkSelfPermission(activity,
				AppConsents.PERMISSIONS[6]);

		if (permissionWriteExternal != PackageManager.PERMISSION_GRANTED
				|| permissionReadExternal != PackageManager.PERMISSION_GRANTED
				|| permissionAudio != PackageManager.PERMISSION_GRANTED
				|| permissionCamera != PackageManager.PERMISSION_GRANTED
				|| permissionNetworkState != PackageManager.PERMISSION_GRANTED
				|| getAccountPermission != PackageManager.PERMISSION_GRANTED
				|| phoneStatePermission != PackageManager.PERMISSION_GRANTED) {
			requestPermission(activity, layout);
		}

	}

	/**
	 * The rationale decision looks only at the external storage write permission; when a rationale
	 * is due, the request waits for the user to tap OK on an indefinite snackbar.
	 */
	private void requestPermission(final Activity activity, View layout) {
		// Check Permissions Now
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
				"android.permission.WRITE_EXTERNAL_STORAGE")) {
			Log.d(LOGGING_TAG, "Requesting permissions again");
			Snackbar.make(layout, R.string.permission_rationale,
					Snackbar.LENGTH_INDEFINITE)
					.setAction(R.string.ok, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							ActivityCompat.requestPermissions(activity, AppConsents.PERMISSIONS,
									1);
						}
					}).show();
		} else {
			ActivityCompat.requestPermissions(activity, AppConsents.PERMISSIONS,
					1);
		}
	}

	/**
	 * WHEN QUICK REVIEW BOX ON THE SCREEN
	 */
	private void showPopUpQuickReview(final Interview interview,
									  final QuickReview quickReview) {
		// The cost is the quick review count, or 0 when the interview's training status is 1. This
		// value is shown in the message and used by the balance check below.
		pointRequireForReview=userPoint.getQuickReviewCount();
		if(interview.getTrainingStatus()==1) {
			pointRequireForReview=0;
		}
		String message;
		String buttonName;
		if (quickReview != null
				&& (AppConsents.QUICK_REVIEW_REQUESTED.equals(quickReview.getStatus()) || AppConsents.QUICK_REVIEW_PROCESS
				.equals(quickReview.getStatus()))) {
			message = resources
					.getString(R.string.quick_review_response_soon);
			buttonName = resources.getString(R.string.retry);

		} else {
			message = String.format(resources.getString(R.string.quick_review_interview_msg),
					pointRequireForReview);
			buttonName = resources.getString(R.string.ok);
		}

		// The balance check applies only when no quick review exists, so retrying a pending
		// request never charges or blocks; with total 3, consumed 1 and a cost of 5, 2 is less
		// than 5 and the shortfall notice appears, naming the full quick review count even when
		// the cost was set to 0.
		if (userPoint.getReferralCodeTotal()
				- userPoint.getReferralCodeConsume() < pointRequireForReview
				&& quickReview == null) {
			lessReferCountMsg(R.string.less_refer_count_quick_review_msg,
					userPoint.getQuickReviewCount());
		} else {
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setTitle(resources.getString(R.string.quickReview));
			alertDialog.setMessage(message);
			Log.d(LOGGING_TAG, "show the popup");
			// Connectivity is read once here to decide whether the upload starts now.
			int connectivityStatus = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
			// The upload starts when the popup opens, before the user confirms, if a network is
			// connected at that moment; otherwise it starts when the user confirms.
			final SendQuickReviewDataAsycTask sendQuickReviewDataAsycTask = new SendQuickReviewDataAsycTask(setting,telroFen);
			if (connectivityStatus != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
				Log.d(LOGGING_TAG, "back groud upload start");
				sendQuickReviewDataAsycTask.execute(interview);
			}
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
					buttonName,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
											int which) {
							alertDialog.dismiss();
							Log.d(LOGGING_TAG, "ok Button Click");
							// If the popup opened offline the upload task is still PENDING, so it
							// starts here; an AsyncTask can execute only once, which is why the
							// status is checked first.
							if (NetworkChangeReceiver
									.getConnectivityStatus(getApplicationContext()) != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
								// Pressing cancel only closes the dialog, so an upload started
								// when the popup opened keeps running.
								if (sendQuickReviewDataAsycTask.getStatus() == AsyncTask.Status.PENDING) {
									sendQuickReviewDataAsycTask.execute(interview);
								}
								customProgressBox = CustomProgressBox
										.show(InterviewTrainingHomeActivity.this,
												R.string.waiting,
												R.string.waiting);
								customProgressBox.show();
								// A second task waits for the upload and then asks for the quick
								// review, so the request is never made before the data is sent.
								asyncTaskTask = new AsyncTask<Interview, Integer, Integer>() {

									@Override
									protected Integer doInBackground(
											Interview... interviews) {
										int resultCheck = 0;
										try {
											// wait until the background upload has finished
											while (true) {
												if (sendQuickReviewDataAsycTask
														.getStatus() == Status.FINISHED) {
													int result = sendQuickReviewDataAsycTask
															.isResult();
													// An upload result of -1 leads on to fetching the
													// quick review; any other value is stored as the
													// error string id and resultCheck stays 0.
													if (result == -1) {
														resultCheck = Utility
																.getQuickReview(
																		interviews[0],
																		getApplicationContext(),
																		telroFen);

													} else {
														exceptionErrorCode = result;
													}
													break;
												} else {
													Log.d(LOGGING_TAG,
															"wating for the data uplaod");
													Thread.sleep(1000);
												}
											}
										} catch (Exception e) {
											// An exception, including an interrupted sleep, also
											// leaves resultCheck at 0 and records its mapped
											// message.
											exceptionErrorCode = Utility.exceptionErrorMsg(e);
										}
										return resultCheck;
									}

									@Override
									protected void onPostExecute(
											Integer result) {
										Log.d(LOGGING_TAG, "on Ppust ");
										if(pauseFlag) {
											// Zero or below shows the stored error; 1 asks the
											// user to retry, 2 opens the response screen, 3 says
											// the response comes soon and 4 shows the repeat
											// feedback error; other values show nothing.
											if (result <= 0) {
												Toast.makeText(getApplicationContext(),
														exceptionErrorCode,
														Toast.LENGTH_SHORT).show();
											} else if (result == 1) {
												Toast.makeText(getApplicationContext(),
														R.string.retry,
														Toast.LENGTH_SHORT).show();
											} else if (result == 2) {
												Intent intent = new Intent(getApplicationContext(), QuickReviewResponseActivity.class);
												// The quick review is read again after the fetch,
												// and its id goes to the response screen under the
												// INTERVIEW_ID key.
												QuickReview quickReview1 = quickReviewDAO.getQuickReviewWithInterviewID(interview.getInterviewId());
												intent.putExtra(AppConsents.INTERVIEW_ID, quickReview1.getQuickReviewId());
												startActivity(intent);
											} else if (result == 3) {
												Toast.makeText(getApplicationContext(),
														R.string.quick_review_response_soon,
														Toast.LENGTH_SHORT).show();
											} else if (result == 4) {
												Toast.makeText(getApplicationContext(),
														R.string.hr_traning_feedback_repeat_error,
														Toast.LENGTH_SHORT).show();
											}
											userPoint.getReferralCodeTotal();
											userPoint.getReferralCodeConsume();
											customProgressBox.dismiss();
										}
										super.onPostExecute(result);
									}

								}
										.execute(interview);
							} else {
								Toast.makeText(getApplicationContext(),
										R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
							}
						}
					});

			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
					resources.getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
											int which) {
						}
					});
			alertDialog.show();
		}
	}


	/**
	 * Opens ListActivity when checkAppActive allows it; it also serves as the quick glance click
	 * handler.
	 */
	public void quickGlance(View view) {
		Intent intent = new Intent(getApplicationContext(),
				ListActivity.class);
		if(Utility.checkAppActive(setting,getApplicationContext())) {
			startActivity(intent);
		}

	}

	/**
	 * Opens TraningActivity when checkAppActive allows it; the training strip's click listener
	 * calls it.
	 */
	public void hrTraining(View view) {
			Intent intent = new Intent(getApplicationContext(),
					TraningActivity.class);
			if(Utility.checkAppActive(setting,getApplicationContext())) {
				startActivity(intent);
			}

	}


	/**
	 * Starts a first practice interview from the default template of the current country language,
	 * or offers to download data when checkDefaultTemplate rejects that template.
	 */
	public void firstInterview(View view) {
		InterviewTemplateDAO interviewTemplateDAO = new InterviewTemplateDAO(getApplicationContext());
		InterviewTemplate interviewTemplate = interviewTemplateDAO.getDefaultInterviewTemplate(currentCountryLanguage);
		boolean b = Utility.checkDefaultTemplate(getApplicationContext(),interviewTemplate);
		// The intent is built with the practice mode and first interview flag before the branch,
		// so the download path carries the same extras.
		final Intent intent=new Intent(getApplicationContext(),StartInterviewActivity.class);
		intent.putExtra(AppConsents.INTERVIEW_MODE,AppConsents.INTERVIEW_MODE_PRACTISE );
		intent.putExtra(AppConsents.FIRST_INTERVIEW_FLAG,true );
		if(b){
			if(Utility.checkAppActive(setting,getApplicationContext())) {
				// The template id is added only on this path, where the template passed the check.
				intent.putExtra(AppConsents.INTERVIEW_TEMPLATE_ID, interviewTemplate.getInterviewTemplateId());
				startActivity(intent);
			}
		} else {
			showMsgForIncompleteData(intent);
		}
	}

	public void showMsgForIncompleteData(final Intent intent) {
		String message=resources.getString(R.string.incompletData_message);
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setTitle(resources.getString(R.string.incompletData));
		alertDialog.setMessage(message);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.download_Title), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (NetworkChangeReceiver.getConnectivityStatus(getApplicationContext()) != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
					CustomProgressBox customProgressBox = CustomProgressBox.show(
							InterviewTrainingHomeActivity.this, R.string.waiting,
							R.string.waiting);
					// The intent goes to a task built on the application context, and starting an
					// activity from a non-activity context requires the new task flag.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					InterviewDataAsyncTask interviewDataAsyncTask = new InterviewDataAsyncTask(getApplicationContext(), telroFen);
					interviewDataAsyncTask.setCustomProgressBox(customProgressBox);
					interviewDataAsyncTask.setIntent(intent);
					// The progress box and intent are handed to the task, so this dialog keeps no
					// reference to them after starting it.
					interviewDataAsyncTask.execute("");
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
				}
				alertDialog.dismiss();

			}
		});

		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				resources.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});

		alertDialog.show();
	}

	/**
	 * CALL TO POPULATE THE TRANING ITEM TO LIST
	 */
	private void populateTraningItem() {
		ArrayList<TraningListItem> traningListItems = new ArrayList<>();
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.trainingLayout);
		linearLayout.removeAllViews();
		InterviewTrainingDAO interviewTrainingDAO = new InterviewTrainingDAO(getApplicationContext());
		List<InterviewTraining> allInterviewTraning = interviewTrainingDAO.getAllInterviewTraning();
		boolean checkTrainingFeedback=false;
		for (InterviewTraining interviewTraining : allInterviewTraning) {
			// Each known step id gets its own icon; ids not matched by a case add no item, so the
			// strip can be shorter than the stored list.
			switch (interviewTraining.getStepId()) {
				case AppConsents.INTERVIEW_TRAINING_TAKE_INTERVIEW:
					traningListItems.add(new TraningListItem(interviewTraining.getStatus(), R.drawable.interview, 0, interviewTraining.getStepId()));
					break;
				case AppConsents.INTERVIEW_TRAINING_IDENTIFY_QUALITY:
					traningListItems.add(new TraningListItem(interviewTraining.getStatus(), R.drawable.strength, 0, interviewTraining.getStepId()));
					break;
				case AppConsents.INTERVIEW_TRAINING_MAKE_CAR:
					traningListItems.add(new TraningListItem(interviewTraining.getStatus(), R.drawable.car_white, 0, interviewTraining.getStepId()));
					break;
				case AppConsents.INTERVIEW_TRAINING_MAKE_ANSWERE:
					traningListItems.add(new TraningListItem(interviewTraining.getStatus(), R.drawable.edit, 0, interviewTraining.getStepId()));
					break;
				case AppConsents.INTERVIEW_TRAINING_TAKE_PRACTICE:
					traningListItems.add(new TraningListItem(interviewTraining.getStatus(), R.drawable.microphone, 0, interviewTraining.getStepId()));
					// A practice step that is complete or sent marks the training as done, which
					// hides the strip and the interview list below.
					if(interviewTraining.getStatus()==AppConsents.INTERVIEW_TRAINING_COMPLETE || interviewTraining.getStatus() == AppConsents.INTERVIEW_TRAINING_SENT) {
						checkTrainingFeedback=true;
					}
					break;
			}

		}
		// Strip and list show only when practice is not yet done and at least one interview
		// exists; otherwise both are hidden and the empty view shown, whatever the adapter holds.
		if(!checkTrainingFeedback && interviewHistories.size()>0) {
			horizentalScrollView.setVisibility(View.VISIBLE);
			interviewList.setVisibility(View.VISIBLE);
			interviewListEmptyView.setVisibility(View.GONE);

			Log.d(LOGGING_TAG, "traningListItems = " + traningListItems);
			LayoutInflater inflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View activeTraning=null;

			for (TraningListItem traningListItem : traningListItems) {
				View traningView = inflater.inflate(R.layout.horigental_traning_item, linearLayout,false);
				ImageView actionIcon = (ImageView) traningView.findViewById(R.id.actionIcon);
				actionIcon.setImageResource(traningListItem.getImageResources());
				// highlight the first training step that is not done yet
				if(activeTraning==null) {
					if(traningListItem.getStatus() == AppConsents.INTERVIEW_TRAINING_COMPLETE || traningListItem.getStatus() == AppConsents.INTERVIEW_TRAINING_SENT) {
						actionIcon.setBackgroundResource(R.drawable.enable_training_background);
					} else {
						actionIcon.setBackgroundResource(R.drawable.current_training_background);
						activeTraning=traningView;
					}
				}

				linearLayout.addView(traningView);
			}

			// The listener sits on the whole strip container, so a tap anywhere on it opens the
			// training screen.
			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
						hrTraining(view);
				}
			});

		} else {
			horizentalScrollView.setVisibility(View.GONE);
			interviewList.setVisibility(View.GONE);
			interviewListEmptyView.setVisibility(View.VISIBLE);
		}



	}

}
