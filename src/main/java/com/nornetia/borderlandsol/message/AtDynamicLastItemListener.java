package com.nornetia.borderlandsol.message;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// Loads the next page when the end of the list is reached
class AtDynamicLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final AtDynamicListActivity activity;
	AtDynamicLastItemListener(AtDynamicListActivity activity) { this.activity = activity; }

	@Override
	public void onLastItemVisible() {
		// The footer is shown only when a page may start; loadData(false) pages without showing
		// the loading dialog.
		if (activity.canLoadMoreItems()) {
			activity.footerView.setVisibility(View.VISIBLE);
			activity.loadData(false);
		}
	}
}
