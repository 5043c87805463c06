/*
 * Checks that VideoLauncher at once starts VideoPlayerActivity with a data uri. It then checks
 * that the player's content frame holds a VideoView set to that uri and already playing.
 */
package com.quararex.common.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.VideoView;
import com.quararex.common.video.VideoPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoLauncherTest {
  @Test public void opensTheVideoScreenWhichPlaysIt() {
    VideoLauncher launcher = Robolectric.buildActivity(VideoLauncher.class).setup().get();
    Intent next = shadowOf(launcher).getNextStartedActivity();
    assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
    assertNotNull(next.getData());

    VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup().get();
    FrameLayout base = (FrameLayout) player.findViewById(android.R.id.content);
    // The VideoView is reached by position, as the first child of the content frame's first child;
    // a layout change there breaks the casts.
    VideoView video = (VideoView) ((FrameLayout) base.getChildAt(0)).getChildAt(0);
    assertEquals(next.getData().toString(), shadowOf(video).getVideoURIString());
    assertEquals(true, video.isPlaying());
  }
}
