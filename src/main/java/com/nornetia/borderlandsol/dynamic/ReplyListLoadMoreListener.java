/*
 * When the last row becomes visible and the activity is idle, shows the footer and requests the
 * page after lastId. ReplyListPageCallback hides the footer again.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReplyListLoadMoreListener implements
		PullToRefreshBase.OnLastItemVisibleListener {
	
	final ReplyListActivity activity;

	ReplyListLoadMoreListener(ReplyListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLastItemVisible() {
		if (activity.isIdle()) {
			activity.footerView.setVisibility(View.VISIBLE);
			activity.loadReplies(activity.lastId);
		}
	}

}
