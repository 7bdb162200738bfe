/*
 * Builds the root fragment activity under Robolectric and checks three things: the app's string
 * resources resolve, Material widgets can be created on it, and each created activity joins the
 * static list RootActivity keeps until it is destroyed.
 */
package com.telroFen.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The build pipeline: the app's manifest, R and resources.ap_ reach Robolectric, and the AAR
 * classes run (a Material TabLayout needs the app's Material theme).
 */
@RunWith(RobolectricTestRunner.class)
public class RootActivityTest {

    @Test
    public void screensJoinTheHistoryListAndFinishAllClosesThem() {
        ActivityController<RootFragmentActivity> controller =
                Robolectric.buildActivity(RootFragmentActivity.class).setup();
        RootFragmentActivity activity = controller.get();
        assertEquals("TelroFen Interview", activity.getString(R.string.app_name));
        // A TabLayout built on this activity can only be created if the activity's theme is a
        // Material one, so the tab count check also checks the theme.
        TabLayout tabs = new TabLayout(activity);
        tabs.addTab(tabs.newTab().setText(R.string.app_name));
        assertEquals(1, tabs.getTabCount());
        assertTrue(RootActivity.getActivities().contains(activity));

        // finishAll only marks the activity as finishing; its list entry goes away once the
        // controller drives it through destroy.
        RootActivity.finishAll();
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertFalse(RootActivity.getActivities().contains(activity));
    }
}
