/*
 * Logs the return code and the returned object, as the url, of a head-image request; when no
 * response arrives, an unknown-error toast is shown through the test screen's activity field.
 */
package com.nornetia.borderlandsol.test;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class UpdateHeadImageCallback implements com.android.volley.Response.Listener<ReturnModel> {

	final TestAPIActivity activity;

	UpdateHeadImageCallback(TestAPIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel resp) {
		if (resp != null) {
			ToastUtils.logDebug(TestAPIActivity.TAG, "updateHeadImage ReturnCode:" + resp.ReturnCode + ", url:" + resp.ReturnObject);
		} else {
			ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
