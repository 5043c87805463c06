/*
 * Logs the return code and message of a file upload request; when no response object arrives, a
 * toast with the unknown-error text is shown through the test screen's activity field, and nothing
 * is logged.
 */
package com.nornetia.borderlandsol.test;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.FileOptionModel;
import com.quararex.dna.utils.ToastUtils;

class UploadDynamicFileCallback implements com.android.volley.Response.Listener<FileOptionModel> {

	final TestAPIActivity activity;

	UploadDynamicFileCallback(TestAPIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(FileOptionModel resp) {
		if (resp != null) {
			ToastUtils.logDebug(TestAPIActivity.TAG, "uploadDynamicFile ReturnCode:" + resp.ReturnCode + ", Message:" + resp.Message);
		} else {
			ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
