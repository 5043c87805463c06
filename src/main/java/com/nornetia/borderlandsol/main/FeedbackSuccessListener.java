/*
 * Response handler for a feedback submission.
 */
package com.nornetia.borderlandsol.main;

import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/** The feedback was taken: the screen closes; otherwise the server's message is shown. */
class FeedbackSuccessListener implements com.android.volley.Response.Listener<ReturnModel> {
	final BaseActivityBl activity;

	FeedbackSuccessListener(BaseActivityBl activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel result) {
		// The server message is shown in both cases. Only ReturnCode 0 also reports RESULT_OK to
		// the caller and closes the screen; otherwise the screen stays open.
		activity.loadingDialog.dismiss();
		ToastUtils.show(activity, result.Message);
		if (result.ReturnCode == 0) {
			activity.setResult(android.app.Activity.RESULT_OK);
			activity.finish();
		}
	}
}
