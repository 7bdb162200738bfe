package com.telroFen.interview.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import org.jcaki.IOs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Records 16-bit mono PCM from the microphone on a thread into a raw temp file, and on stop()
 * writes it out as a WAV file; one shared instance.
 * Use: setOutputFile, setTempFile, prepare, start, then stop. prepare may be called again after
 * stop; reset returns to INITIALIZING.
 */
public class PcmAudioRecorder {

    public enum State {
        INITIALIZING, READY, RECORDING, STOPPED, ERROR
    }

    private static PcmAudioRecorder instance;
    private String LOGGING_TAG = PcmAudioRecorder.class.getSimpleName();

    // 8 kHz as in SilenceThresholdEvaluator; WAV data is little-endian.
    private final PcmAudioFormat format = new PcmAudioFormat(8000, 16, false);
    private volatile State state = State.INITIALIZING;
    private String outputFile;
    private String tempFile;
    private AudioRecord audioRecord;
    private PcmMonoOutputStream pcmStream;
    private Thread recordThread;
    private int bufferSize;
    private volatile IOException recordError;

    public static PcmAudioRecorder getInstance() {
        if (instance == null) {
            instance = new PcmAudioRecorder();
        }
        return instance;
    }

    public State getState() {
        return state;
    }

    /** Path of the WAV file written by stop(). */
    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    /** Path of the raw PCM file written while recording; deleted by stop(). */
    public void setTempFile(String tempFile) {
        this.tempFile = tempFile;
    }

    /**
     * Opens the microphone and the temp file. Drops an earlier preparation that was never started.
     */
    public void prepare() throws IOException {
        if (state == State.RECORDING) {
            throw new IllegalStateException("prepare() called while recording");
        }
        releaseResources();
        bufferSize = AudioRecord.getMinBufferSize(format.getSampleRate(),
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, format.getSampleRate(),
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            releaseResources();
            state = State.ERROR;
            throw new IOException("AudioRecord could not be initialized");
        }
        pcmStream = new PcmMonoOutputStream(format, new File(tempFile));
        state = State.READY;
        Log.d(LOGGING_TAG, "Prepared " + tempFile + " -> " + outputFile);
    }

    /**
     * Starts reading the microphone into the temp file. Only a prepared recorder starts.
     */
    public void start() {
        if (state != State.READY) {
            Log.w(LOGGING_TAG, "start() called in state " + state);
            return;
        }
        final AudioRecord record = audioRecord;
        final PcmMonoOutputStream out = pcmStream;
        final short[] buffer = new short[bufferSize / 2];
        recordError = null;
        record.startRecording();
        state = State.RECORDING;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (state == State.RECORDING) {
                        int count = record.read(buffer, 0, buffer.length);
                        if (count > 0) {
                            out.write(count == buffer.length ? buffer : Arrays.copyOf(buffer, count));
                        }
                    }
                } catch (IOException e) {
                    Log.e(LOGGING_TAG, "Writing " + tempFile + " failed", e);
                    recordError = e;
                }
            }
        }, LOGGING_TAG);
        recordThread.start();
    }

    /**
     * Ends the recording and writes the WAV output. Does nothing unless RECORDING.
     */
    public void stop() {
        if (state != State.RECORDING) {
            Log.w(LOGGING_TAG, "stop() called in state " + state);
            return;
        }
        state = State.STOPPED;
        audioRecord.stop();
        try {
            recordThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        recordThread = null;
        releaseResources();
        File temp = new File(tempFile);
        try {
            if (recordError != null) {
                throw recordError;
            }
            writeWav(temp, new File(outputFile));
        } catch (IOException e) {
            Log.e(LOGGING_TAG, "Writing " + outputFile + " failed", e);
            state = State.ERROR;
        }
        temp.delete();
    }

    /**
     * Stops a running recording and returns to INITIALIZING.
     */
    public void reset() {
        if (state == State.RECORDING) {
            stop();
        }
        releaseResources();
        state = State.INITIALIZING;
    }

    private void releaseResources() {
        if (pcmStream != null) {
            pcmStream.close();
            pcmStream = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    /** Writes the 44-byte WAV header followed by the raw samples. */
    private void writeWav(File pcm, File wav) throws IOException {
        int dataLength = (int) pcm.length();
        int bytePerSample = format.getBytePerSample();
        Charset ascii = Charset.forName("US-ASCII");
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(ascii)).putInt(36 + dataLength).put("WAVE".getBytes(ascii));
        header.put("fmt ".getBytes(ascii)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(format.getSampleRate()).putInt(format.getSampleRate() * bytePerSample)
                .putShort((short) bytePerSample).putShort((short) format.getSampleSizeInBits());
        header.put("data".getBytes(ascii)).putInt(dataLength);

        InputStream in = new FileInputStream(pcm);
        OutputStream out = null;
        try {
            out = new FileOutputStream(wav);
            out.write(header.array());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
        } finally {
            IOs.closeSilently(in, out);
        }
    }
}
