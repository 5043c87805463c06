/*
 * Pull-to-refresh resets currentPage to 1 and requests page 1. The response handler clears the old
 * topics when page 1 arrives.
 */
package com.nornetia.borderlandsol.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新话题列表。
 *
 */
class TopicListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final TopicListActivity activity;

	TopicListRefreshListener(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.currentPage = 1;
		activity.loadTopics(1, false);
	}
}
