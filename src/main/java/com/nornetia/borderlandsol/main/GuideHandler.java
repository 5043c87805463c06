/*
 * Handler that advances the guide's pager by one page on message 1.
 */
package com.nornetia.borderlandsol.main;

import android.os.Handler;
import android.os.Message;

/** Turns the guide to its next page (message 1) and moves the dots. */
class GuideHandler extends Handler {
	final GuideActivity activity;

	GuideHandler(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Does nothing on the last page: with 4 pages and currentPage 3, 3 + 1 is not below 4, so
		// the pager stays. A missing pager or adapter is skipped too.
		if (msg.what == 1 && activity.viewPager != null && activity.viewPager.getAdapter() != null
				&& activity.currentPage + 1 < activity.viewPager.getAdapter().getCount()) {
			activity.viewPager.setCurrentItem(activity.currentPage + 1);
		}
	}
}
