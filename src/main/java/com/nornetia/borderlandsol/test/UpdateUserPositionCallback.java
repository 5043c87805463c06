/*
 * Logs the return code and message of a position update request; when no response object arrives,
 * a toast with the unknown-error text is shown through the test screen's activity field.
 */
package com.nornetia.borderlandsol.test;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class UpdateUserPositionCallback implements com.android.volley.Response.Listener<ReturnModel> {

	final TestAPIActivity activity;

	UpdateUserPositionCallback(TestAPIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel resp) {
		if (resp != null) {
			ToastUtils.logDebug(TestAPIActivity.TAG, "updateUserPosition ReturnCode:" + resp.ReturnCode + ", Message:" + resp.Message);
		} else {
			ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
