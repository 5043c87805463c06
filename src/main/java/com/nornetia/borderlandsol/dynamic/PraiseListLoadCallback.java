/*
 * Handles a loaded page of praises for the detail screen. It resets the footer and dialog, calls
 * setLoading for the tab on a null or failing response, and hands the data to onListLoaded when
 * the tab is still current.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.PraiseListModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 动态详情赞列表加载成功回调。
 *
 */
class PraiseListLoadCallback implements com.android.volley.Response.Listener<PraiseListModel> {
	final DynamicDetailActivity detailActivity;
	private final int tabType;
	private final int pageIndex;

	PraiseListLoadCallback(DynamicDetailActivity activity, int tabType, int pageIndex) {
		this.detailActivity = activity;
		this.tabType = tabType;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onResponse(PraiseListModel response) {
		// These run before the null check, so the footer hides and the dialog closes on every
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
		// A nonzero ReturnCode still reaches onListLoaded, with whatever ReturnObject the response
		// carries.
		if (tabType == detailActivity.currentSection) {
			detailActivity.onListLoaded(true, tabType, pageIndex, response.ReturnObject);
		}
	}
}
