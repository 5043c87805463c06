package com.nornetia.borderlandsol.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MessageMainFragment fragment;
	
	MessageRefreshListener(MessageMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull reloads the rooms; unlike the other lists there is no paging cursor to reset.
		fragment.loadRooms();
	}
}
