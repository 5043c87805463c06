package com.nornetia.borderlandsol.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AtDynamicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final AtDynamicListActivity activity;
	AtDynamicRefreshListener(AtDynamicListActivity activity) { this.activity = activity; }

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Cursor and end flag are reset before loading, so the reload asks for the first page
		// again.
		activity.timestamp = 0;
		activity.reachedEnd = false;
		activity.loadData(true);
		
	}
}
