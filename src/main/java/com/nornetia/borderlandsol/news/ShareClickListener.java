/*
 * Forwards a click to the share_layout view inside the activity's bottomBar through performClick.
 * Sharing therefore runs through whatever listener that view carries, and uses the state the bar
 * already holds.
 */
package com.nornetia.borderlandsol.news;

import android.view.View;

import com.nornetia.borderlandsol.R;

/** Shares the news item as the comment bar's share button does. */
class ShareClickListener implements View.OnClickListener {
	final NewsActivity activity;

	ShareClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bottomBar.findViewById(R.id.share_layout).performClick();
	}
}
