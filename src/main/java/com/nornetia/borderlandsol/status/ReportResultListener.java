/*
 * Success callback of the report request.
 */
package com.nornetia.borderlandsol.status;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/** Tells the server's answer to the report. */
class ReportResultListener implements Response.Listener<ReturnModel> {
	final ArticleActivity activity;

	ReportResultListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel model) {
		activity.progressDialog.dismiss();
		// The message shows whatever ReturnCode says, and the screen stays open either way.
		ToastUtils.showToast(activity, model.Message);
	}
}
