package com.nornetia.borderlandsol.message;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReplyLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final ReplyDynamicListActivity activity;
	
	ReplyLastItemListener(ReplyDynamicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.canLoadMoreItems()) {
			// The footer stays visible until ReplyArticleListCallback hides it when a response
			// arrives.
			activity.footerView.setVisibility(View.VISIBLE);
			activity.loadData(false);
		}
	}
}
