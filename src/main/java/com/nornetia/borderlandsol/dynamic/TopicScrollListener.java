/*
 * Tracks the first visible row of the topic list in pageIndex, and shows the scroll-to-top view
 * once that row is past 3.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;
import android.widget.AbsListView;

class TopicScrollListener implements AbsListView.OnScrollListener {
	final TopicDynamicActivity activity;
	
	TopicScrollListener(TopicDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a change of first row has an effect. Moving down sets pendingRefresh and moving up
		// clears it. For example, going from row 2 to row 5 shows the view, and going from row 5
		// to row 3 hides it.
		if (firstVisibleItem != activity.pageIndex) {
			if (firstVisibleItem > activity.pageIndex) {
				activity.pendingRefresh = true;
			} else {
				activity.pendingRefresh = false;
			}
			activity.pageIndex = firstVisibleItem;
			updateTopButton(activity.pendingRefresh);
		}
	}

	private void updateTopButton(boolean isGone) {
		if (activity.pageIndex <= 3) {
			activity.scrollTopView.setVisibility(View.GONE);
		} else {
			activity.scrollTopView.setVisibility(View.VISIBLE);
		}
	}
}
