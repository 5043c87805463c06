/*
 * Logs how many cities a city request returned, or logs that the list is empty; with no response
 * at all, shows the unknown-error toast through the test screen's activity field.
 */
package com.nornetia.borderlandsol.test;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.City;
import com.quararex.dna.utils.ToastUtils;

class CityCallback implements com.android.volley.Response.Listener<City> {

	final TestAPIActivity activity;

	CityCallback(TestAPIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(City resp) {
		if (resp != null) {
			// A reply without a list still counts as answered and is only logged, never shown.
			if (resp.ReturnObject != null) {
				ToastUtils.logDebug(TestAPIActivity.TAG, "getCities count:" + resp.ReturnObject.size());
			} else {
				ToastUtils.logDebug(TestAPIActivity.TAG, "CityCallback ReturnObject is null");
			}
		} else {
			ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
