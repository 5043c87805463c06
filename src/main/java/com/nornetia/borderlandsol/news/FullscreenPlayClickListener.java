/*
 * Starts VideoPlayerActivity with the news's Content string parsed as the video Uri; until
 * NewsDetailFragment has its news, the click does nothing.
 */
package com.nornetia.borderlandsol.news;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quararex.common.video.VideoPlayerActivity;

/** Plays the news video on the whole screen. */
class FullscreenPlayClickListener implements View.OnClickListener {
	final NewsDetailFragment fragment;

	FullscreenPlayClickListener(NewsDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.news != null) {
			fragment.startActivity(new Intent(fragment.getActivity(), VideoPlayerActivity.class).setData(Uri.parse(fragment.news.Content)));
		}
	}
}
