/*
 * Handles the result of deleting an article from the detail screen: a zero return code closes the
 * hosting activity, and any other code shows the generic error string.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 操作成功后关闭详情界面，否则提示错误。
 *
 */
class ArticleDeleteCallback implements DynamicActionHelper.ActionCallback {
	final DynamicDetailActivity detailActivity;

	ArticleDeleteCallback(DynamicDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onResult(ReturnModel result) {
		// Only ReturnCode 0 counts as success, and the server's Message is not shown when it
		// fails.
		if (result.ReturnCode == 0) {
			detailActivity.activity.finish();
		} else {
			ToastUtils.showToast(detailActivity.activity, detailActivity.activity.getString(R.string.unknow_error));
		}
	}
}
