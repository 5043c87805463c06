/*
 * Scroll-end listener of the message box.
 */
package com.nornetia.borderlandsol.main;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** At the end of the list the next page loads, while there may be one. */
class MessageBoxLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final MessageBoxActivity activity;

	MessageBoxLastItemListener(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		// canLoadMore decides whether another page is requested. The footer spinner appears before
		// loadNextPage starts, and the load listeners hide it again.
		if (activity.canLoadMore()) {
			activity.loadingFooter.setVisibility(View.VISIBLE);
			activity.loadNextPage();
		}
	}
}
