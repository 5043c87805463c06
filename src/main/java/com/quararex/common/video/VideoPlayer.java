/*
 * Wraps a VideoView that the constructor creates and adds to fill the given base view; the base
 * view must be a ViewGroup or the cast throws. Callers drive it through pause, resume and release,
 * and the position saved by pause is the one resume seeks back to.
 */
package com.quararex.common.video;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a video inside the given base view, with the standard controls.
 */
public class VideoPlayer {
    final VideoView videoView;
    /**
     * Milliseconds saved by pause; it is 0 until the first pause, so a resume before any pause
     * starts from the beginning.
     */
    private int position;

    public VideoPlayer(View videoBase, Context context, Uri uri, boolean autoPlay) {
        videoView = new VideoView(context);
        ((ViewGroup) videoBase).addView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setMediaController(new MediaController(context));
        videoView.setVideoURI(uri);
        if (autoPlay) {
            videoView.start();
        }
    }

    public void pause() {
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void resume() {
        videoView.seekTo(position);
        videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
    }
}
