/*
 * Asks FriendsSearchActivity for its next page of results when the last row shows.
 */
package com.nornetia.borderlandsol.friends;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** At the end of the results the next page is searched, while there may be one. */
class SearchLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final FriendsSearchActivity activity;

	SearchLastItemVisibleListener(FriendsSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		// A null keyword means no search has run yet, so there is nothing to continue. page
		// already names the next page, because SearchResultSuccessListener sets it to the loaded
		// page plus one.
		if (activity.keyword != null && activity.canLoadMore()) {
			activity.loadingFooter.setVisibility(View.VISIBLE);
			activity.search(activity.page, false);
		}
	}
}
