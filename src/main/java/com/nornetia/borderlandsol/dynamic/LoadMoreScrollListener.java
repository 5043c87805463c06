/*
 * Loads the next page of the current detail-screen section when a scroll-state change finds the
 * footer view in the last visible position and the section still has more data.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;
import android.widget.AbsListView;

import com.quararex.dna.utils.ToastUtils;

/**
 * 动态详情界面滚动到列表底部时加载更多数据。
 *
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final DynamicDetailActivity detailActivity;

	LoadMoreScrollListener(DynamicDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		boolean footerIsLast = false;
		try {
			ToastUtils.log(DynamicDetailActivity.TAG, "count:" + detailActivity.listView.getChildCount() +
					" , child_count:" + detailActivity.listView.getChildCount());
			// Any exception while locating the footer leaves footerIsLast false, so that scroll
			// change loads nothing.
			footerIsLast = view.getPositionForView(detailActivity.footerView) == view.getLastVisiblePosition();
		} catch (Exception e) {
		}
		if (footerIsLast && detailActivity.hasMore(detailActivity.currentSection)) {
			detailActivity.footerView.setVisibility(View.VISIBLE);
			// Continues from the section's last id with the flag false, unlike the true passed
			// when reloading from id 0.
			detailActivity.loadList(
					detailActivity.currentSection,
					detailActivity.getLastId(detailActivity.currentSection),
					false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
