/*
 * Pull-to-refresh restarts the reply list. Setting lastId to 0 and emptying replies makes
 * loadReplies fetch the first page, which ReplyListPageCallback then appends.
 */
package com.nornetia.borderlandsol.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReplyListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final ReplyListActivity activity;
	
	ReplyListRefreshListener(ReplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.lastId = 0;
		activity.replies.clear();
		activity.loadReplies(activity.lastId);
	}
}
