package com.nornetia.borderlandsol.message;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PraiseLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final PraiseDynamicListActivity activity;
	
	PraiseLastItemListener(PraiseDynamicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.canLoadMoreItems()) {
			// The footer stays visible until PraiseArticleListCallback hides it when a response
			// arrives.
			activity.footerView.setVisibility(View.VISIBLE);
			activity.loadData(false);
		}
	}
}
