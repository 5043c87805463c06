/*
 * Forwards every message code to detailFragment.updateCounts. For 16 it also lets the comment
 * fragment handle the result and copies ReplyCount into the bubble.
 */
package com.nornetia.borderlandsol.news;

import android.os.Handler;
import android.os.Message;

/** The comment bar's answers (16 reply, 17/18 favour, 19/20 praise) update the shown counts. */
class NewsActivityHandler extends Handler {
	final NewsActivity activity;

	NewsActivityHandler(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.detailFragment.updateCounts(msg.what);
		if (msg.what == 16) {
			activity.commentFragment.handleResult(10);
			// The bubble keeps its old number while the detail fragment has no news.
			if (activity.detailFragment.news != null) {
				activity.bubbleNumText.setText(String.valueOf(activity.detailFragment.news.ReplyCount));
			}
		}
	}
}
