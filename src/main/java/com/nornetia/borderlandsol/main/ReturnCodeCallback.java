/*
 * Logs the return code of MainActivity's device-update response under the activity's TAG, printing
 * "null" when no model arrived; nothing else reacts to it.
 */
package com.nornetia.borderlandsol.main;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/** The device update's answer is only logged. */
class ReturnCodeCallback implements Response.Listener<ReturnModel> {
	final MainActivity activity;

	ReturnCodeCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel result) {
		ToastUtils.log(activity.TAG, "updateDevice " + (result == null ? "null" : result.ReturnCode));
	}
}
