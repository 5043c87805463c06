/*
 * Logs the return code and message of a post request; when no response object arrives, a toast
 * with the unknown-error text is shown through the test screen's activity field.
 */
package com.nornetia.borderlandsol.test;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.ArticleModel;
import com.quararex.dna.utils.ToastUtils;

class SendDynamicCallback implements com.android.volley.Response.Listener<ArticleModel> {

	final TestAPIActivity activity;

	SendDynamicCallback(TestAPIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ArticleModel resp) {
		if (resp != null) {
			ToastUtils.logDebug(TestAPIActivity.TAG, "sendDynamic ReturnCode:" + resp.ReturnCode + ", Message:" + resp.Message);
		} else {
			ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
