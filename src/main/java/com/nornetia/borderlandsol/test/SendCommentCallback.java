/*
 * Logs the return code and message of a comment request; when no response object arrives, a toast
 * with the unknown-error text is shown through the test screen's activity field.
 */
package com.nornetia.borderlandsol.test;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.CommentModel;
import com.quararex.dna.utils.ToastUtils;

class SendCommentCallback implements com.android.volley.Response.Listener<CommentModel> {

	final TestAPIActivity activity;

	SendCommentCallback(TestAPIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CommentModel resp) {
		if (resp != null) {
			ToastUtils.logDebug(TestAPIActivity.TAG, "sendComment ReturnCode:" + resp.ReturnCode + ", Message:" + resp.Message);
		} else {
			ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
