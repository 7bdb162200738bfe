/*
 * Lets the user pick qualities as comma-separated tokens, record an audio clip for each one, and
 * store the picks in the database. onCreateView calls populateData to load every Quality with its
 * linked Car into qualitiCars, hands that list to QualityListAdeptor, and fills the token field
 * from the qualities whose user flag is set. Row callbacks (recordStart, recordStop, play, stop,
 * check) and token add/remove events change the shared QualityCar objects only in memory. Nothing
 * is written until save(), which runs when the done view is clicked and writes only if the token
 * text is non-empty and differs from the text loaded at start.
 */
package com.telroFen.interview.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.R;
import com.telroFen.interview.adapter.QualityListAdeptor;
import com.telroFen.interview.adapter.QualityListAdeptorLiten;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.data.InterviewTraining;
import com.telroFen.interview.data.Quality;
import com.telroFen.interview.data.QualityCar;
import com.telroFen.interview.data.QualityDAO;
import com.telroFen.interview.data.TraningListItem;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CarDAO;
import com.telroFen.interview.db.InterviewTrainingDAO;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.voice.PcmAudioRecorder;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The TokenListener callbacks keep quality flags in step with the token field, and the
 * QualityListAdeptorLiten callbacks come from the list rows.
 */
public class InterviewTraningQualityFragment extends Fragment implements TokenCompleteTextView.TokenListener<QualityTag>, QualityListAdeptorLiten {

    private String LOGGING_TAG = "InterviewTraningTakeInterviewFragment";
    private InterviewTraningFragmentListener interviewTraningFragmentListener;
    private Resources resources;

    private TelroFen telroFen;
    private View retry;
    private ProgressBar progressBar;
    private View startInterview;
    private View close;
    private String url = "";

    private TraningListItem traningListItem;
    private File audioFile;
    private boolean recordingFlag;
    private PcmAudioRecorder audioRecorder;
    private ListView qualityListView;

    private QualityListAdeptor qualityListAdeptor;
    private ArrayList<QualityCar> qualitiCars;
    /**
     * Holds quality texts joined by commas; in setUpInputView each flagged text gets a trailing
     * comma, and in save it holds the token field's text.
     */
    private String qualityListJson = "";
    private String[] qualityList;
    private String tagTextString = "";
    private ContactsCompletionView newQualityEditText;
    private ArrayList<QualityTag> qualityTagList;
    private FilteredArrayAdapter<QualityTag> adapter;
    /**
     * Becomes true only after save() has written to the database, and is then passed to
     * saveQuality on the listener.
     */
    private boolean qualityUpdateFlag = false;
    private ArrayList<Quality> qualities;
    /**
     * Token text as it was loaded; save() skips all writes when the current text equals it.
     */
    private String perviousQualitys = "";
    private AnimationDrawable animationDrawable;
    private MediaPlayer mediaPlayer;

    /**
     * onDestroy releases and nulls the player, and onCreateView makes a new one if it finds null,
     * so a recreated view still has a player.
     */
    public InterviewTraningQualityFragment() {
        mediaPlayer = new MediaPlayer();
        audioRecorder = PcmAudioRecorder.getInstance();
    }

    public void setTraningListItem(TraningListItem traningListItem) {
        this.traningListItem = traningListItem;
    }

    public void setTelroFen(TelroFen telroFen) {
        this.telroFen = telroFen;
    }

    public void setInterviewTraningFragmentListener(InterviewTraningFragmentListener interviewTraningFragmentListener) {
        this.interviewTraningFragmentListener = interviewTraningFragmentListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.interview_traning_quality_fragment, container, false);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // setTelroFen must be called before the view is created.
        resources = telroFen.getResources();
        startInterview = view.findViewById(R.id.doneQuality);
        qualityListView = view.findViewById(R.id.qualityListView);
        close = view.findViewById(R.id.close);
        // Must run before the adapter is built because it creates qualitiCars; if
        // getAllQualityList returns null, qualitiCars is left unset.
        populateData();
        qualityListAdeptor = new QualityListAdeptor(getContext(), qualitiCars, this);
        qualityListView.setAdapter(qualityListAdeptor);
        newQualityEditText = view.findViewById(R.id.newQualityEditText);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consume clicks so they don't reach views underneath.
            }
        });
        // Runs after newQualityEditText is found and after populateData, because it reads
        // qualities and fills that view.
        setUpInputView();
        startInterview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save() runs before the listener is told, so qualityUpdateFlag already shows
                // whether this click wrote anything.
                save();
                interviewTraningFragmentListener.saveQuality(qualityUpdateFlag);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interviewTraningFragmentListener.close();
            }
        });


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Pairs each Quality with its Car. A car id of 0 means no car is linked, so the lookup is
     * skipped and the pair's car stays null.
     */
    private void populateData() {
        QualityDAO qualityDAO = new QualityDAO(getContext());
        Log.d(LOGGING_TAG, "populateData()");
        CarDAO carDAO = new CarDAO(getContext());
        qualities = qualityDAO.getAllQualityList();
        if (qualities != null) {
            qualitiCars = new ArrayList<>();
            for (Quality quality : qualities) {
                QualityCar qualityCar = new QualityCar();
                qualityCar.setQuality(quality);
                if (quality.getCarId() != 0) {
                    qualityCar.setCar(carDAO.getCar(quality.getCarId()));
                }
                qualitiCars.add(qualityCar);
            }
        }
    }

    /**
     * Every stored quality becomes a suggestion, but only qualities flagged QUALITY_USER_FLAG
     * become tokens. Example: "calm" flagged and "loud" not gives qualityListJson "calm,", split
     * gives ["calm"], and one token is added.
     */
    private void setUpInputView() {
        qualityTagList = new ArrayList<>();
        qualityListJson = "";
        if (qualities != null) {
            for (Quality qulitys : qualities) {
                Log.d(LOGGING_TAG, "qulitys = " + qulitys);
                qualityTagList.add(new QualityTag(qulitys.getQualityText()));
                if (qulitys.getUserQualityFlag() == AppConsents.QUALITY_USER_FLAG) {
                    qualityListJson = qualityListJson + qulitys.getQualityText() + ",";
                }
            }

            adapter = new FilteredArrayAdapter<QualityTag>(getContext(), R.layout.tag_layout, qualityTagList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                        convertView = l.inflate(R.layout.tag_layout, parent, false);
                    }

                    QualityTag g = getItem(position);
                    ((TextView) convertView.findViewById(R.id.name)).setText(g.getTag());

                    return convertView;
                }

                @Override
                protected boolean keepObject(QualityTag obj, String mask) {
                    mask = mask.toLowerCase();
                    return obj.getTag().toLowerCase().startsWith(mask);
                }
            };

            newQualityEditText.setAdapter(adapter);
            newQualityEditText.setTokenListener(this);
            newQualityEditText.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
            // Tokens are separated by commas, the same separator that save() splits on.
            newQualityEditText.setSplitChar(',');
            newQualityEditText.setThreshold(0);
            newQualityEditText.allowCollapse(false);

            if (qualityListJson != null && !"".equals(qualityListJson)) {
                perviousQualitys = qualityListJson;
                Log.d(LOGGING_TAG, "qualityListJson = " + qualityListJson);
                qualityList = qualityListJson.split(",");
                for (String qulity : qualityList) {
                    qulity = qulity.trim();
                    if (!"".equals(qulity)) {
                        Log.d(LOGGING_TAG, "newQualityEditText.addObject = " + qulity);
                        newQualityEditText.addObject(new QualityTag(qulity));
                    }
                }
            }
        }
    }

    @Override
    public void onTokenAdded(QualityTag token) {
        String tokenString = token.getTag();
        QualityCar curentQualityCar = null;
        for (QualityCar qualityCar : qualitiCars) {
            if (qualityCar.getQuality().getQualityText().equals(tokenString)) {
                curentQualityCar = qualityCar;
            }
        }

        if (curentQualityCar != null) {
            curentQualityCar.getQuality().setUserQualityFlag(AppConsents.QUALITY_USER_FLAG);
        }
    }

    @Override
    public void onTokenRemoved(QualityTag token) {
        String tokenString = token.getTag();
        QualityDAO qualityDAO = new QualityDAO(getContext());
        new CarDAO(getContext());
        for (QualityCar qualityCar : qualitiCars) {
            if (qualityCar.getQuality().getQualityText().equals(tokenString)) {
                if (qualityCar.getCar() != null) {
                    Car curentCar = qualityCar.getCar();
                    String audioPath = curentCar.getAudioPath();
                    if (!"".equals(audioPath)) {
                        File audioFile = new File(audioPath);
                        Log.d(LOGGING_TAG, "car audioFile = " + audioFile.getAbsolutePath());
                        audioFile.delete();
                    }
                    if (curentCar.getCarId() != 0) {
                        qualityDAO.updateQualityCar(qualityCar.getQuality().getQualityText(), 0, 0);
                    }
                }
                // The in-memory state is reset whether or not a car existed, so a later save()
                // sees the quality as unpicked.
                qualityCar.setCar(null);
                qualityCar.getQuality().setUserQualityFlag(0);
                qualityCar.getQuality().setCarId(0);
            }
        }
    }


    /**
     * Reads the tokens back as comma-joined text. Each known quality is updated, and any pending
     * in-memory car is inserted first. Each unknown text is added as a new flagged Quality with an
     * empty description and empty examples. Last, the quality-identifying training row gets the
     * text as its result. If the text is empty, as when every token was removed, nothing is
     * written.
     */
    public void save() {
        qualityListJson = newQualityEditText.getTextForAccessibility().toString();
        qualityListJson = qualityListJson.trim();
        Log.d(LOGGING_TAG, "qualityListJson = " + qualityListJson);
        if (!"".equals(qualityListJson) && !perviousQualitys.equals(qualityListJson)) {
            String[] quality = qualityListJson.split(",");

            QualityDAO qualityDAO = new QualityDAO(getContext());
            qualityDAO.resetUserQuality();

            CarDAO carDAO = new CarDAO(getContext());
            for (String userQuality : quality) {
                userQuality = userQuality.trim();
                // checkQuality decides between updating an existing row and inserting a new
                // Quality.
                if (qualityDAO.checkQuality(userQuality)) {
                    for (QualityCar qualityCar : qualitiCars) {
                        if (qualityCar.getQuality().getQualityText().equals(userQuality)) {

                            if (qualityCar.getCar() != null && qualityCar.getCar().getCarId() == 0) {
                                // A Car made by recordStart (id 0) exists only in memory. It is inserted
                                // here and read back by its update time to get the car id the
                                // quality row should point to.
                                carDAO.addCar(qualityCar.getCar());
                                Car curentCar = carDAO.getCarWithStartTime(qualityCar.getCar().getUpdateTime());
                                qualityCar.getQuality().setCarId(curentCar.getCarId());
                                qualityCar.setCar(curentCar);
                            }

                            // Writes the car id and flag held in memory; the flag was set earlier
                            // by onTokenAdded or check.
                            qualityDAO.updateQualityCar(qualityCar.getQuality().getQualityText(), qualityCar.getQuality().getCarId(), qualityCar.getQuality().getUserQualityFlag());
                        }
                    }
                } else {
                    Log.d(LOGGING_TAG, "addQuality new user Quality");
                    Quality userQualityObject = new Quality();
                    userQualityObject.setQualityText(userQuality);
                    userQualityObject.setUserQualityFlag(AppConsents.QUALITY_USER_FLAG);
                    userQualityObject.setDescription("");
                    userQualityObject.setExamplesJson("");
                    qualityDAO.addQuality(userQualityObject);
                }
            }
            InterviewTrainingDAO interviewTrainingDAO = new InterviewTrainingDAO(getContext());
            InterviewTraining interviewTraning = interviewTrainingDAO.getInterviewTraning(AppConsents.INTERVIEW_TRAINING_IDENTIFY_QUALITY);

            // Only a not-complete status moves to complete; any other status is kept, while the
            // result is always replaced.
            if (interviewTraning.getStatus() == AppConsents.INTERVIEW_TRAINING_NOT_COMPLETE) {
                interviewTraning.setStatus(AppConsents.INTERVIEW_TRAINING_COMPLETE);
            }
            interviewTraning.setResult(qualityListJson);
            interviewTrainingDAO.updateInterviewTraining(interviewTraning);

            qualityUpdateFlag = true;
        }
    }

    @Override
    public void recordStart(View view, QualityCar qualityCar) {
        Car carIsue = qualityCar.getCar();
        if (carIsue == null) {
            carIsue = makeIncidentCar(qualityCar.getQuality().getQualityText());
            qualityCar.setCar(carIsue);
        }
        audioFile = new File(carIsue.getAudioPath());

        Log.d(LOGGING_TAG, "startRecording ()");
        Log.d(LOGGING_TAG, "Path is " + audioFile.getAbsolutePath());

        audioRecorder.setOutputFile(audioFile.getAbsolutePath());
        String debugFilePath = audioFile.getAbsolutePath();
        debugFilePath = debugFilePath.replace(".wav", ".pcm");

        audioRecorder.setTempFile(debugFilePath);
        audioRecorder.setOutputFile(audioFile.getAbsolutePath());
        try {
            audioRecorder.prepare();
            audioRecorder.start();
            view.setBackgroundResource(R.drawable.recording_animastion);
            animationDrawable = (AnimationDrawable) view.getBackground();
            animationDrawable.start();
            recordingFlag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void recordStop(View view) {
        Log.d(LOGGING_TAG, "stopRecording ()");
        Log.d(LOGGING_TAG, "recorder File=" + audioFile.getAbsolutePath());
        Utility.stopMediaRecoder(audioRecorder);
        if (animationDrawable != null) animationDrawable.stop();
        recordingFlag = false;
        view.setBackgroundResource(R.drawable.shear_background);
    }

    @Override
    public void play(View view, QualityCar qualityCar) {
        final ImageView playButton = (ImageView) view;
        playButton.setImageResource(R.drawable.pause);
        try {
            // reset() puts the shared player back to its idle state, so it can take a new data
            // source whatever it was doing before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(qualityCar.getCar().getAudioPath());
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playButton.setImageResource(R.drawable.play_button);
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            playButton.setImageResource(R.drawable.play_button);
        }
    }

    @Override
    public void stop(View view) {
        Log.d(LOGGING_TAG, "stop");
        ImageView stopButton = (ImageView) view;
        mediaPlayer.stop();
        stopButton.setImageResource(R.drawable.play_button);
    }

    @Override
    public void check(View view, QualityCar qualityCar) {
        Log.d(LOGGING_TAG, "view check");
        Quality quality = qualityCar.getQuality();
        quality.setUserQualityFlag(AppConsents.QUALITY_USER_FLAG);
        newQualityEditText.addObject(new QualityTag(quality.getQualityText()));
    }

    /**
     * Builds an unsaved Car (id 0) for a quality. It uses the current time both as the .wav file
     * name under the app's external CAR_FOLDER directory and as the update time, which save()
     * later passes to getCarWithStartTime to find the inserted row.
     */
    private Car makeIncidentCar(String qualityString) {
        Log.d(LOGGING_TAG, "makeIncidentCar");
        Car car = new Car();
        File audioFilePath = new File(getContext().getExternalFilesDir(AppConsents.CAR_FOLDER) + File.separator + Utility.getCurrentTime() + ".wav");
        car.setQualityJson(qualityString);
        car.setUpdateTime(Utility.getCurrentTime());
        car.setAudioPath(audioFilePath.getAbsolutePath());
        car.setAction("");
        car.setContext("");
        car.setResult("");
        car.setIncidentFlag(AppConsents.CAR_INCIDENT_FLAG);
        return car;
    }

}
