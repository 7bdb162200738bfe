// Stand-in for the FilePicker library's droidninja.filepicker.utils.Orientation.
package droidninja.filepicker.utils;

import android.content.pm.ActivityInfo;

/**
 * Screen orientation of the picker.
 */
public enum Orientation {
    UNSPECIFIED(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

    /** The matching ActivityInfo.SCREEN_ORIENTATION_* value. */
    public final int value;

    Orientation(int value) {
        this.value = value;
    }
}
