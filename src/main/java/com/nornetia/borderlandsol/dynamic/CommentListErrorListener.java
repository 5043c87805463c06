/*
 * Reports a failed comment-list request to the activity as a load with no data. This happens only
 * if the tab that asked for it is still the current section.
 */
package com.nornetia.borderlandsol.dynamic;

import com.quararex.dna.request.ErrorCallback;

/**
 * 动态详情评论列表加载失败回调。
 *
 */
class CommentListErrorListener implements ErrorCallback {
	final DynamicDetailActivity detailActivity;
	private final int tabType;
	private final int pageIndex;

	CommentListErrorListener(DynamicDetailActivity activity, int tabType, int pageIndex) {
		this.detailActivity = activity;
		this.tabType = tabType;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		// A failure for a tab the user has since left does not call onListLoaded.
		if (tabType == detailActivity.currentSection) {
			detailActivity.onListLoaded(true, tabType, pageIndex, null);
		}
	}
}
