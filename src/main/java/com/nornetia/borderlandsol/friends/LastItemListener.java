/*
 * Is registered for the end of RequestListActivity's list, and its callback has an empty body.
 */
package com.nornetia.borderlandsol.friends;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** The whole request list comes in one answer, so the end of the list asks for nothing more. */
class LastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final RequestListActivity activity;

	LastItemListener(RequestListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
	}
}
