/*
 * Records microphone audio and derives a silence threshold from it. startRecording clears the
 * shared values list and, after 500 ms, launches RecordAudio, which reads 8 kHz mono 16-bit PCM
 * and appends each sample's absolute value to values while started is true. stopRecording clears
 * started, cancels the task, copies values under its lock and passes the copy to
 * getAvgOfMinValues, which sets threshold for getThreshold to return.
 */
package com.telroFen.interview.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

public class SilenceThresholdEvaluator {
    private static SilenceThresholdEvaluator instance;
    private String LOGGING_TAG = SilenceThresholdEvaluator.class.getSimpleName();
    int bufferSize;
    int frequency = 8000;
    int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
    int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    boolean started = false;
    int threshold = 0;

    /**
     * Returns one lazily created instance shared by later callers.
     */
    public static SilenceThresholdEvaluator getInstance() {
        if (instance == null) {
            instance = new SilenceThresholdEvaluator();
        }
        return instance;
    }

    public void stopRecording() {
        Log.w(LOGGING_TAG, "stopRecording");
        if (started) {
            started = false;
            if (recordTask != null) {
                recordTask.cancel(true);
            }

            int[] buffer;
            // The copy is taken under the lock because the background task may still be appending
            // until its loop sees started is false.
            synchronized (values) {
                Log.d(LOGGING_TAG, "Total value count is " + values.size());

                buffer = new int[values.size()];
                for (int i = 0; i < values.size(); i++) {
                    buffer[i] = values.get(i);
                }
            }

            getAvgOfMinValues(buffer);

        }
    }

    // absolute sample values collected while recording
    ArrayList<Integer> values = new ArrayList<Integer>();
    int minValue = 25000000;
    boolean isUpward = false;

    int sum = 0;
    int count = 0;
    StringBuilder output = new StringBuilder("");

    StringBuilder samples = new StringBuilder("");

    public void startRecording() {
        Log.w(LOGGING_TAG, "startRecording");

        synchronized (values) {
            values.clear();
        }
        // The Handler binds to the calling thread's Looper, so startRecording must run on a thread
        // that has one, such as the main thread.
        android.os.Handler handler = new android.os.Handler();
        // started is set now; the task starts 500 ms later only if stopRecording has not been
        // called in between.
        started = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                recordTask = new RecordAudio();
                recordTask.execute();
            }
        }, 500);
    }

    public int getThreshold() {
        Log.d(LOGGING_TAG, "Threshold is " + threshold);
        return threshold;
    }

    RecordAudio recordTask;

    public class RecordAudio extends AsyncTask<Void, Double, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Log.w(LOGGING_TAG, "doInBackground");
            AudioRecord audioRecord = null;
            try {
                bufferSize = AudioRecord.getMinBufferSize(frequency,
                        channelConfiguration, audioEncoding);

                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
                        channelConfiguration, audioEncoding, bufferSize);

                short[] buffer = new short[bufferSize];
                int value;

                audioRecord.startRecording();

                while (started) {
                    // read returns the number of shorts read or a negative error code; only
                    // positive counts add samples, so errors are skipped and the loop keeps
                    // polling.
                    int x = audioRecord.read(buffer, 0, bufferSize);

                    if (x > 0) {
                        for (int i = 0; i < x; i++) {
                            // The short is promoted to int before Math.abs, so -32768 becomes
                            // 32768 and stored values range from 0 to 32768.
                            value = Math.abs(buffer[i]);

                            synchronized (values) {
                                values.add(new Integer(value));
                            }
                        }
                    }
                }

                // We are done recording so stop it
                audioRecord.stop();

            } catch (Throwable t) {
                // Any failure, including an AudioRecord that fails to initialize, ends the task
                // after logging; the finally block still releases the recorder.
                t.printStackTrace();
                Log.e("AudioRecord", "Recording Failed");
            } finally {
                if (audioRecord != null) {
                    audioRecord.release();
                }
            }
            return null;
        }
    }

    // Averages the first value rising above each local minimum and stores it as the threshold.
    public void getAvgOfMinValues(int[] buffer) {
        StringBuilder output = new StringBuilder("");
        int sum = 0;
        int count = 0;

        int value = 0;
        int minValue = 123456;

        boolean isUpward = false;

        // Example: for 5,3,4,6,2,7 the minimum falls to 3, then 4 is taken; after the reset 6
        // becomes the minimum, falls to 2, then 7 is taken, giving sum 11, count 2 and threshold
        // 5.
        for (int i = 0; i < buffer.length; i++) {

            value = buffer[i];

            if (value < minValue) {
                minValue = value;

                if (isUpward) {
                    isUpward = false;
                }
            }

            if (value > minValue && !isUpward) {
                output.append(value);
                output.append(",");
                sum += value;
                count++;
                // The large reset value makes the very next sample the new minimum, so each taken
                // value starts a fresh search for a dip.
                minValue = 25000000;
                isUpward = true;
            }
        }


        // count stays 0 for an empty buffer or samples that never rise, and threshold then keeps
        // its previous value, initially 0.
        if (count > 0) {
            // Integer division truncates, as 11 / 2 gives 5.
            threshold = sum / count;
        }

        Log.d(LOGGING_TAG, "Sum " + sum + " Count " + count + " Avg " + threshold);

        Log.d(LOGGING_TAG, "Final output is " + output.toString());
    }
}
