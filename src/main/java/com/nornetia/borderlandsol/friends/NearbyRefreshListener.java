/*
 * Turns a pull on FindFriendsActivity's list into a new location request.
 */
package com.nornetia.borderlandsol.friends;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** A pull asks for a new location fix, which reloads the players nearby. */
class NearbyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final FindFriendsActivity activity;

	NearbyRefreshListener(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The client is stopped and then started instead of only started, so a client that is
		// already running is restarted.
		activity.locationClient.stop();
		activity.locationClient.start();
	}
}
