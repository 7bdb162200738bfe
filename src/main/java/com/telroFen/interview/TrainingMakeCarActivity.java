/*
 * Shows the user's qualities as a list where each row can play, edit or delete the car record
 * attached to it, above an expandable worked example. onCreate wires the views and then runs
 * populateData, populateExample and populateList in that order. populateData pairs each quality
 * with its car and stores the pairs in qualityCars, which populateList turns into rows. Each row's
 * buttons carry their QualityCar as the view tag, so deleteCar, playCar and makeCar read the entry
 * back from the clicked view. One MediaPlayer is shared by all playback: it is stopped on pause
 * and released on destroy.
 */
package com.telroFen.interview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.telroFen.interview.adapter.TrainingMakeCarAdapter;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.data.Quality;
import com.telroFen.interview.data.QualityCar;
import com.telroFen.interview.data.QualityDAO;
import com.telroFen.interview.data.QualityExample;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CarDAO;
import com.telroFen.interview.db.QuestionCarDAO;

import java.io.File;
import java.util.ArrayList;

public class TrainingMakeCarActivity extends RootActivity{

    private String LOGING_TAG = "TrainingMakeCarActivity";

    private QualityDAO qualityDAO;
    /**
     * Built by populateData and read by populateList; a confirmed delete removes an entry from it
     * and then rebuilds every row from it.
     */
    private ArrayList<QualityCar> qualityCars;
    private TelroFen telroFen;
    private Resources resources;
    private TrainingMakeCarAdapter trainingMakeCarAdapter;
    private CarDAO carDAO;

    private TextView exampleTextView;

    private LinearLayout carListView;

    /**
     * Starts false, so the first tap on the example layout takes the expand branch.
     */
    private boolean exampleFlag = false;

    private LinearLayout exampleCarLayout;

    private View home;

    private TextView carContextTextView;

    private TextView carActionTextView;

    private TextView carResultTextView;

    private View exampleLayout;

    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_make_car);

        telroFen = (TelroFen)this.getApplication();
        resources = telroFen.getAppResources();

        qualityDAO = new QualityDAO(getApplicationContext());
        carDAO = new CarDAO(getApplicationContext());

        carListView = (LinearLayout)findViewById(R.id.carListView);

        exampleTextView = (TextView)findViewById(R.id.carExampleTextView);

        home = findViewById(R.id.home);

        exampleLayout = findViewById(R.id.exampleLayout);
        // The listener uses exampleCarLayout, which is assigned a few lines below; this works
        // because clicks are only delivered after onCreate has finished.
        exampleLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Collapsed means a three-line example text with the context, action and result
                // block hidden; expanded lifts the limit to 100 lines and shows the block.
                if ( exampleFlag ) {
                    exampleTextView.setMaxLines(3);
                    exampleCarLayout.setVisibility(View.GONE);
                }
                else {
                    exampleTextView.setMaxLines(100);
                    exampleCarLayout.setVisibility(View.VISIBLE);
                }
                exampleFlag = !exampleFlag;
            }
        });

        exampleCarLayout = (LinearLayout)findViewById(R.id.carLayout);

        carContextTextView = (TextView)findViewById(R.id.carContextTextView);
        carActionTextView = (TextView)findViewById(R.id.carActionTextView);
        carResultTextView = (TextView)findViewById(R.id.carResultTextView);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // populateData must come before populateList, because populateList iterates qualityCars
        // and would hit a null list otherwise.
        populateData();
        populateExample();
        populateList();
    }

    @Override
    protected void onResume(){
        super.onResume();

        // A new ad request is issued on every resume, not just on first creation.
        AdView mAdView = (AdView) findViewById(R.id.addView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Appends one inflated row per entry without clearing carListView first, so any caller that
     * rebuilds the list must call removeAllViews beforehand, as the delete dialog does.
     */
    private void populateList() {

        View convertView;
        for (QualityCar qualityCar : qualityCars) {
            convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.training_car_item, null, false);
            TextView carTextView = (TextView) convertView.findViewById(R.id.qualityTextView);

            View editButton = (View) convertView
                    .findViewById(R.id.editButton);
            View playCarButton = (View) convertView
                    .findViewById(R.id.playCarButton);
            View deleteCarButton = (View) convertView
                    .findViewById(R.id.deleteCarButton);

            Quality quality = qualityCar.getQuality();

            carTextView.setText(quality.getQualityText());

            // The same QualityCar goes on all three buttons, so each click handler can recover its
            // entry from view.getTag().
            playCarButton.setTag(qualityCar);

            editButton.setTag(qualityCar);

            deleteCarButton.setTag(qualityCar);

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    makeCar(view);
                }
            });

            playCarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playCar(view);
                }
            });

            deleteCarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteCar(view);
                }
            });

            // The play button appears only when the quality has a car attached; this is what lets
            // playCar read the car without a null check.
            if (qualityCar.getCar() != null)
                playCarButton.setVisibility(View.VISIBLE);
            else
                playCarButton.setVisibility(View.GONE);

            carListView.addView(convertView);
        }
    }

    /**
     * Reads the entry from the clicked button's tag and asks for confirmation; nothing is deleted
     * until the dialog's OK button is pressed.
     */
    public void deleteCar(View view) {
        QualityCar qualityCar = (QualityCar) view.getTag();
        String msg = this.getApplicationContext().getString(R.string.deleteCarMsg);
        String title = resources.getString(R.string.delete);
        showCarDeleteMsgBox(msg, title, qualityCar);
    }

    public void showCarDeleteMsgBox(String message, String title, final QualityCar qualityCar){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        // Touching outside does not close the dialog, so it ends only through OK or Cancel.
        alertDialog.setCanceledOnTouchOutside(false);

        final Car car = qualityCar.getCar();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // On OK, an attached car has its audio file removed when the path is non-empty, and then
        // its rows are deleted through both QuestionCarDAO and CarDAO. The quality is then updated
        // by its text with zeros, and the entry is dropped from the screen even when there was no
        // car.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                if (car != null) {
                    String audioFilePath = car.getAudioPath();
                    if (audioFilePath != null && !"".equals(audioFilePath)) {
                        File audioFile = new File(audioFilePath);
                        Log.d(LOGING_TAG, "car audioFile = " + audioFile.getAbsolutePath());
                        audioFile.delete();
                    }

                    new QuestionCarDAO(getApplicationContext()).deleteCar(car.getCarId());
                    new CarDAO(getApplicationContext()).deleteCar(car.getCarId());
                }

                qualityDAO.updateQualityCar(qualityCar.getQuality().getQualityText(), 0, 0);

                // Removing from qualityCars and then rebuilding from scratch keeps the row views
                // in step with the list.
                qualityCars.remove(qualityCar);
                carListView.removeAllViews();
                populateList();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.getApplicationContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Loads the "Hard Working" quality, parses its examplesJson into a fresh Quality and uses only
     * the first example. If that list is null or empty, the four text views keep whatever the
     * layout gave them.
     */
    private void populateExample() {

        Quality quality1 = qualityDAO.getQuality("Hard Working");
        String examplesJson = quality1.getExamplesJson();
        Gson gson = new Gson();
        quality1 = gson.fromJson(examplesJson, Quality.class);
        Log.d(LOGING_TAG, "quality = " + quality1);
        ArrayList<QualityExample> qualityExamples = quality1.getExamples();
        if ( qualityExamples != null  &&  qualityExamples.size() > 0 ) {
            QualityExample qualityExample = qualityExamples.get(0);

            // Each line is built as a label followed by a value, and the label is passed again so
            // that setTextWithSpan can bold it. For example, a 9-character label bolds characters
            // 0 through 8.
            String exampleText = resources.getString(R.string.carExample) + qualityExample.getExperience();
            String findEx = resources.getString(R.string.carExample);
            setTextWithSpan(exampleTextView, exampleText, findEx);

            String contextText = resources.getString(R.string.context) + qualityExample.getContext();
            String findText = resources.getString(R.string.context);
            setTextWithSpan(carContextTextView, contextText, findText);

            String actionText = resources.getString(R.string.action) + qualityExample.getAction();
            String findAction = resources.getString(R.string.action);
            setTextWithSpan(carActionTextView, actionText, findAction);

            String resultText = resources.getString(R.string.carResult) + qualityExample.getResult();
            String findResult = resources.getString(R.string.carResult);
            setTextWithSpan(carResultTextView, resultText, findResult);
        }
    }

    /**
     * A car is looked up only when the quality's car id is non-zero, so id 0 means no car. A null
     * quality list leaves qualityCars empty rather than null.
     */
    private void populateData(){

        ArrayList<Quality> userQualityList = qualityDAO.getUserQualityList();
        qualityCars = new ArrayList<>();

        if ( userQualityList != null ) {
            for (Quality q : userQualityList) {
                QualityCar item = new QualityCar();
                if ( q.getCarId() != 0 ) {
                    Car car = carDAO.getCar(q.getCarId());
                    item.setCar(car);
                }
                item.setQuality(q);
                Log.d(LOGING_TAG, "");
                qualityCars.add(item);
            }
        }
    }

    /**
     * Stops only a player that is actually playing; the instance is kept so playCar can reuse it.
     */
    private void stopMedia(){
        if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
           mediaPlayer.stop();
        }
    }

    /**
     * Stops any current playback first, so two clips never overlap. Only rows with a visible play
     * button reach this method, so car is non-null here.
     */
    public void playCar(View view) {
        QualityCar qualityCar = (QualityCar) view.getTag();

        Car car = qualityCar.getCar();
        Log.d(LOGING_TAG, "playCar car = " + car);

        stopMedia();

        String audioPath = car.getAudioPath();
        // A path that is blank after trimming is ignored silently.
        if ( audioPath != null ) {
            audioPath = audioPath.trim();
            if ( !"".equals(audioPath) ) {

                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }

                try {
                    // reset returns the reused player to its idle state, which setDataSource
                    // requires after any earlier clip. prepare() then loads the file synchronously
                    // on this thread.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepare();

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                        public void onCompletion(MediaPlayer mediaPlayer) {
                        }
                    });

                } catch (Exception e) {
                    Log.e(LOGING_TAG, "e ", e);
                }
            }
        }
    }

    /**
     * Opens CarActivity in training mode. With an existing car it passes the car id; otherwise it
     * passes the quality text instead.
     */
    public void makeCar(View view) {
        Log.d(LOGING_TAG, "makeCar ");
        QualityCar qualityCar = (QualityCar) view.getTag();
        Car car = qualityCar.getCar();

        Intent intent = new Intent(this.getApplicationContext(), CarActivity.class);
        intent.putExtra(AppConsents.CAR_OPEN_FLAG, AppConsents.CAR_TRAINING_FLAG);
        if ( car != null ) {
            Integer carId = car.getCarId();
            Log.d(LOGING_TAG, "carId = " + carId);
            intent.putExtra(AppConsents.CAR_ID, carId);
        }
        else {
            Quality quality = qualityCar.getQuality();
            intent.putExtra(AppConsents.CAR_QUALITY_TAG, quality.getQualityText());
        }
        startActivity(intent);
    }

    /**
     * Bolds the first occurrence of findText; because callers put the label at the start of
     * fullText, the span begins at index 0.
     */
    void setTextWithSpan(TextView textView, String fullText, String findText) {
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        SpannableStringBuilder text = new SpannableStringBuilder(fullText);
        // make the label part bold
        int index = fullText.indexOf(findText);
        text.setSpan(boldSpan, index, index + findText.length(), SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(text);
    }

    /**
     * Back starts TraningActivity with a new intent instead of finishing this screen.
     */
    private void back () {
        startActivity(new Intent(this.getApplicationContext(), TraningActivity.class));
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Stops playback when the screen leaves the foreground; the player itself stays allocated
     * until onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopMedia();
    }

    @Override
    public void onDestroy() {
        // Releasing frees the player's resources, and nulling the field means any later playCar
        // call would create a fresh instance.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
