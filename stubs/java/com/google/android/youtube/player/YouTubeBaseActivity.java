// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubeBaseActivity.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Base activity for screens that hold a {@link YouTubePlayerView}.
 */
public class YouTubeBaseActivity extends Activity {
}
