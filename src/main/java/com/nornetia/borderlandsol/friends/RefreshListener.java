/*
 * Reloads RequestListActivity's requests on a pull.
 */
package com.nornetia.borderlandsol.friends;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** A pull reloads the requests. */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final RequestListActivity activity;

	RefreshListener(RequestListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 1 is requested whatever page was loaded last; LoadSuccessListener then replaces the
		// list and sets page back to 1.
		activity.loadRequests(1, false);
	}
}
