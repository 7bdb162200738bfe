package com.telroFen.interview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.SignInActivity;
import com.telroFen.interview.backgroundtask.DefultDataTask;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.server.HttpUrl;
import com.telroFen.interview.util.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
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

    /**
     * The start flow as a new user runs it: the launcher with its permissions granted, the intro
     * to its last page, the stand-in's address typed, Google sign-in (the stand-in's sign-in
     * screen), the user registered, the refer code skipped, English/India with the terms ticked,
     * Start; the services it schedules stay scheduled. Returns the resumed Home screen.
     */
    protected HomeScreenActivity startApp() throws InterruptedException {
        signIn(launch());
        open(ReferCodeActivity.class).findViewById(R.id.skipButton).performClick();
        SplashLanguageList languages = open(SplashLanguageList.class);
        languages.findViewById(R.id.termsConditionsCheckBox).performClick();
        languages.findViewById(R.id.start).performClick();
        return open(HomeScreenActivity.class);
    }

    /** The launcher screen with its permissions granted; the default data service it starts is run. */
    protected DummySplashActivity launch() {
        shadowOf(app).grantPermissions(AppConsents.PERMISSIONS);
        DummySplashActivity splash = Robolectric.buildActivity(DummySplashActivity.class).setup().get();
        Intent service = shadowOf(app).peekNextStartedService();
        if (service != null && DefultDataTask.class.getName().equals(service.getComponent().getClassName())) {
            Robolectric.buildIntentService(DefultDataTask.class, shadowOf(app).getNextStartedService())
                    .create().handleIntent();
        }
        return splash;
    }

    /** Skips the intro to its sign-in page, types the stand-in's address and signs in with Google. */
    protected void signIn(DummySplashActivity splash) {
        splash.findViewById(R.id.skip).performClick();
        View screen = splash.getWindow().getDecorView();
        for (int frame = 0; frame < 40; frame++) { // the pager scrolls as frames are drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        ViewPager pager = splash.findViewById(R.id.splashPager);
        View google = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.googleLogin);
            google = button.getVisibility() == View.VISIBLE ? button : google;
        }
        ((EditText) splash.findViewById(R.id.ipTextView)).setText(server.address());
        google.performClick();
        ShadowActivity.IntentForResult signInIntent = shadowOf(splash).getNextStartedActivityForResult();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, signInIntent.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(ACCOUNT_ID);
        ((EditText) form.getChildAt(1)).setText("asha@mail.example");
        form.getChildAt(2).performClick();
        shadowOf(splash).receiveResult(signInIntent.intent, shadowOf(signIn).getResultCode(),
                shadowOf(signIn).getResultIntent());
    }

    /** The Google account id startApp signs in with (the stand-in's users.userGmailId). */
    protected static final String ACCOUNT_ID = "g-1001";

    /** Waits until the app starts a screen of the class (passing over others) and returns its intent. */
    protected Intent waitForStart(Class<? extends Activity> screen) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(screen.getSimpleName() + " started", () -> {
            for (Intent i; started[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                started[0] = i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Waits until the app starts a screen of the class and builds it (created, started, resumed). */
    protected <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, waitForStart(screen)).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's camera: the recorder writes its video file once it starts. */
    @Implements(MediaRecorder.class)
    public static class CameraRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            super.start();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[512]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A phone with a back and a front camera that records QVGA, its music volume up. */
    protected void camera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        ShadowCamcorderProfile.addProfile(1, CamcorderProfile.QUALITY_QVGA, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_QVGA, 2, 2, 2, 300000, 15, 320, 240, 3, 64000, 1));
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    /** Lets time pass on the main looper (animations, playback) until the condition holds. */
    protected static void play(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
