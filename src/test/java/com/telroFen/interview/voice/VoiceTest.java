/*
 * Tests the recorder and the silence threshold under Robolectric, using a fake microphone. Before
 * each test a ShadowAudioRecord source supplies a ±6000 square wave at roughly real-time pace, and
 * after each test the source is cleared. The recorder test records for about 300 ms, then reads
 * the WAV back in little-endian order and checks its header fields and first samples. The
 * threshold test feeds two arrays to one evaluator, and the second must leave the threshold
 * unchanged.
 */
package com.telroFen.interview.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * Recording: the WAV that the recorder writes from the microphone's PCM, and the silence threshold
 * found in recorded samples.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    /**
     * Fits in a signed 16-bit sample, so the short cast keeps the value.
     */
    private static final int AMPLITUDE = 6000;

    @Before
    public void microphone() {
        // A square wave of two samples up, two samples down, delivered in real time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Persists across reads, so the wave continues across buffer boundaries.
            private long sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) {
                    // With sample / 2 % 2, samples 0 and 1 are +6000 and samples 2 and 3 are
                    // −6000, then the pattern repeats.
                    data[offset + i] = (short) ((sample / 2) % 2 == 0 ? AMPLITUDE : -AMPLITUDE);
                }
                try {
                    // At 8000 samples a second, size samples take size / 8 ms, so 800 samples take
                    // 100 ms; at least 1 ms is slept so that small reads do not spin.
                    Thread.sleep(Math.max(1, size / 8));
                } catch (InterruptedException e) {
                    // Restores the interrupt status so that the reading thread can still see it.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    @After
    public void release() {
        // Keeps the fake source from carrying over into other tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingWritesAWavOfTheMicrophoneSamples() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File wav = new File(dir, "answer.wav");
        File temp = new File(dir, "answer.pcm");
        PcmAudioRecorder recorder = PcmAudioRecorder.getInstance();
        recorder.setOutputFile(wav.getPath());
        recorder.setTempFile(temp.getPath());
        recorder.prepare();
        recorder.start();
        assertEquals(PcmAudioRecorder.State.RECORDING, recorder.getState());
        // At 8000 16-bit mono samples a second, 300 ms is about 4800 bytes, and the check below
        // requires only 2000 to allow for start-up delay.
        Thread.sleep(300);
        recorder.stop();

        assertEquals(PcmAudioRecorder.State.STOPPED, recorder.getState());
        // The temporary PCM file is gone once the WAV is written.
        assertTrue(!temp.exists());
        ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        byte[] tag = new byte[4];
        bytes.get(tag);
        assertArrayEquals("RIFF".getBytes(), tag);
        // The RIFF size counts every byte after its own 8-byte tag and size field.
        assertEquals(bytes.limit() - 8, bytes.getInt());
        bytes.get(tag);
        assertArrayEquals("WAVE".getBytes(), tag);
        // Offset 22 holds channels, 24 the sample rate and 28 the byte rate, which is 8000 × 1
        // channel × 2 bytes = 16000.
        bytes.position(22);
        assertEquals(1, bytes.getShort());        // mono
        assertEquals(8000, bytes.getInt());       // sample rate
        assertEquals(16000, bytes.getInt());      // byte rate
        bytes.position(34);
        assertEquals(16, bytes.getShort());       // bits a sample
        // The data size at offset 40 covers everything after the 44-byte header.
        bytes.position(40);
        int dataLength = bytes.getInt();
        assertEquals(bytes.limit() - 44, dataLength);
        assertTrue("recorded " + dataLength + " bytes", dataLength >= 2000);
        // The sample counter starts at 0 in each test, so the data opens with +6000, +6000, −6000.
        assertEquals(AMPLITUDE, bytes.getShort());
        assertEquals(AMPLITUDE, bytes.getShort());
        assertEquals(-AMPLITUDE, bytes.getShort());
    }

    @Test
    public void silenceThresholdAveragesTheRisesAboveEachLocalMinimum() {
        // The first array sets the threshold to 5.
        SilenceThresholdEvaluator evaluator = new SilenceThresholdEvaluator();
        evaluator.getAvgOfMinValues(new int[]{5, 3, 7, 9, 2, 4});
        assertEquals(5, evaluator.getThreshold());

        // Samples that never rise keep the earlier threshold.
        evaluator.getAvgOfMinValues(new int[]{9, 8, 8, 1});
        // The array 9, 8, 8, 1 never rises, so 5 stays.
        assertEquals(5, evaluator.getThreshold());
    }
}
