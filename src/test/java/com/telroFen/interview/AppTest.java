package com.telroFen.interview;

import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Looper;

import com.telroFen.interview.server.HttpUrl;
import com.telroFen.interview.util.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the tests that run the app against the server stand-in: a fresh stand-in on a free
 * port of this machine for each test, its address stored as the app's server address (the way
 * the splash screen stores the typed one), and a microphone that delivers a tone in real time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    protected TelroFen app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        app = (TelroFen) RuntimeEnvironment.getApplication();
        Utility.updateIpSharedPreferences(app, server.address());
        Utility.getIpSharedPreferences(app, HttpUrl.TESTING_IP_ADDRESS);
        // The device's storage: 1 GB free inside, 1 GB on the external card.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
        // Every media file plays for two seconds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++, sample++) {
                    audioData[offsetInShorts + i] = (short) (8000 * Math.sin(sample * 2 * Math.PI * 440 / 8000));
                }
                try {
                    Thread.sleep(Math.max(1, sizeInShorts / 8));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInShorts;
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
        ShadowAudioRecord.clearSource();
    }

    /** Runs the main looper until the condition holds (background tasks post their results). */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    protected static void idle() {
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
