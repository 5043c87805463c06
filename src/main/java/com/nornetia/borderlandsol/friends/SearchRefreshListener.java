/*
 * Completes any pull on FriendsSearchActivity's list at once, so its header does not stay waiting.
 */
package com.nornetia.borderlandsol.friends;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling is switched off on this list; a pull only ends. */
class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final FriendsSearchActivity activity;

	SearchRefreshListener(FriendsSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.onRefreshComplete();
	}
}
