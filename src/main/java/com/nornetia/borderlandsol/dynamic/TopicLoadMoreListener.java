/*
 * Requests the topic articles after lastTimestamp, passing false, when the last row is visible and
 * canLoadMore allows it.
 */
package com.nornetia.borderlandsol.dynamic;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final TopicDynamicActivity activity;
	
	TopicLoadMoreListener(TopicDynamicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLastItemVisible() {
		if (activity.canLoadMore()) {
			activity.loadArticles(activity.lastTimestamp, false);
		}
	}
}
