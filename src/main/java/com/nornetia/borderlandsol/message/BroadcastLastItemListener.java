package com.nornetia.borderlandsol.message;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BroadcastLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final BroadcastListActivity activity;
	
	BroadcastLastItemListener(BroadcastListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.canLoadMoreItems()) {
			// The footer stays visible until BroadcastListCallback hides it when a response
			// arrives.
			activity.footerView.setVisibility(View.VISIBLE);
			activity.loadData(false);
		}
	}
}
