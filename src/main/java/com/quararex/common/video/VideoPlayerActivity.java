/*
 * Shows the video at the launching intent's data URI in a full-window FrameLayout and starts it at
 * once. The player follows the activity lifecycle: its position is saved on pause, restored and
 * replayed on resume, and playback stops on destroy.
 */
package com.quararex.common.video;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Plays the video of the intent's data full screen.
 */
public class VideoPlayerActivity extends Activity {
    VideoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout base = new FrameLayout(this);
        setContentView(base);
        player = new VideoPlayer(base, this, getIntent().getData(), true);
    }

    @Override
    protected void onPause() {
        player.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
