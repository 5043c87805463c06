/*
 * Handles a loaded page of comments for the detail screen. It resets the footer and dialog, calls
 * setLoading for the tab on a null or failing response, and passes the returned list to
 * onListLoaded when the tab is still current.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.CommentListModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 动态详情评论列表加载成功回调。
 *
 */
class CommentListLoadCallback implements com.android.volley.Response.Listener<CommentListModel> {
	final DynamicDetailActivity detailActivity;
	private final int tabType;
	private final int pageIndex;

	CommentListLoadCallback(DynamicDetailActivity activity, int tabType, int pageIndex) {
		this.detailActivity = activity;
		this.tabType = tabType;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onResponse(CommentListModel response) {
		// These three steps run before any check, so the footer and dialog are cleared on every
		// outcome.
		detailActivity.listEnded = true;
		detailActivity.progressDialog.dismiss();
		detailActivity.footerView.setVisibility(View.GONE);
		if (response == null) {
			ToastUtils.showToast(detailActivity.activity, detailActivity.activity.getString(R.string.unknow_error));
			detailActivity.setLoading(tabType, true);
			return;
		}
		if (response.ReturnCode != 0) {
			detailActivity.setLoading(tabType, true);
		}
		// A nonzero ReturnCode still reaches onListLoaded, carrying whatever ReturnObject the
		// response holds.
		if (tabType == detailActivity.currentSection) {
			detailActivity.onListLoaded(true, tabType, pageIndex, response.ReturnObject);
		}
	}
}
