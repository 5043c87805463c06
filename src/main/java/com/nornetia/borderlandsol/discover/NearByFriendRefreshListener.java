/*
 * On pull-to-refresh it resets activity.page to 1 and calls loadFriends with the arguments 5, 1
 * and true.
 */
package com.nornetia.borderlandsol.discover;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NearByFriendRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 1;
		activity.loadFriends(5, 1, true);
	}
	
	final NearByFriendListActivity activity;
	NearByFriendRefreshListener(NearByFriendListActivity activity){
		this.activity=activity;
	}
	
}
