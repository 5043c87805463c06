/*
 * When the last row shows and canLoadMore allows it, shows the footer and requests the page held
 * in currentPage. The response handler advances currentPage after each non-null result.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 滑动到列表底部时加载更多话题。
 *
 */
class TopicListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final TopicListActivity activity;

	TopicListLoadMoreListener(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.canLoadMore()) {
			activity.footerView.setVisibility(View.VISIBLE);
			activity.loadTopics(activity.currentPage, false);
		}
	}
}
