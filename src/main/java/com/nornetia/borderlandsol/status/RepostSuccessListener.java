/*
 * Success callback of the forward request.
 */
package com.nornetia.borderlandsol.status;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/** Tells the server's answer; a sent post closes the screen with RESULT_OK. */
class RepostSuccessListener implements Response.Listener<ReturnModel> {
	final RepostActivity activity;

	RepostSuccessListener(RepostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel model) {
		activity.progressDialog.dismiss();
		ToastUtils.showToast(activity, model.Message);
		// Any other code leaves the screen open with its text, so the user can send again after
		// reading the toast.
		if (model.ReturnCode == 0) {
			activity.setResult(RepostActivity.RESULT_OK);
			activity.finish();
		}
	}
}
