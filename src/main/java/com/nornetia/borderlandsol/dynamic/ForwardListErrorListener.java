/*
 * Reports a failed forward-list request to the activity as a load with null data. This happens
 * only when the requesting tab still matches currentSection.
 */
package com.nornetia.borderlandsol.dynamic;

import com.quararex.dna.request.ErrorCallback;

/**
 * 动态详情转发列表加载失败回调。
 *
 */
class ForwardListErrorListener implements ErrorCallback {
	final DynamicDetailActivity detailActivity;
	private final int tabType;
	private final int pageIndex;

	ForwardListErrorListener(DynamicDetailActivity activity, int tabType, int pageIndex) {
		this.detailActivity = activity;
		this.tabType = tabType;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		// A failure for a tab that is no longer current is dropped without touching the list.
		if (tabType == detailActivity.currentSection) {
			detailActivity.onListLoaded(true, tabType, pageIndex, null);
		}
	}
}
