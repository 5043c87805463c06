/*
 * Logs how many provinces a province request returned, or logs that the list is empty; with no
 * response at all, shows the unknown-error toast through the test screen's activity field.
 */
package com.nornetia.borderlandsol.test;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.Province;
import com.quararex.dna.utils.ToastUtils;

class ProvinceCallback implements com.android.volley.Response.Listener<Province> {

	final TestAPIActivity activity;

	ProvinceCallback(TestAPIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Province resp) {
		if (resp != null) {
			// A reply without a list still counts as answered and is only logged, never shown.
			if (resp.ReturnObject != null) {
				ToastUtils.logDebug(TestAPIActivity.TAG, "getProvinces count:" + resp.ReturnObject.size());
			} else {
				ToastUtils.logDebug(TestAPIActivity.TAG, "ProvinceCallback ReturnObject is null");
			}
		} else {
			ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
