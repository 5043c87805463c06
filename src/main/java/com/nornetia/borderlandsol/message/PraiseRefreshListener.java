package com.nornetia.borderlandsol.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PraiseRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final PraiseDynamicListActivity activity;
	
	PraiseRefreshListener(PraiseDynamicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// lastId 0 makes the callback clear old rows; reachedEnd is reset so scrolling can page
		// again.
		activity.lastId = 0;
    	activity.reachedEnd = false;
    	activity.loadData(true);
	}
}
