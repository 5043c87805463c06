/*
 * Reports the result of a delete action run through the action helper on the detail screen by
 * showing a toast.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class DynamicDetailDeleteCallback implements DynamicActionHelper.ActionCallback {
	final DynamicDetailActivity activity;

	DynamicDetailDeleteCallback(DynamicDetailActivity da) {
		activity = da;
	}

	@Override
	public void onResult(ReturnModel response) {
		if (response != null) {
			ToastUtils.show(activity.context, response.Message);
			int returnCode = response.ReturnCode;
		} else {
			// With no response object, a localized generic error text is shown instead of a server
			// message.
			ToastUtils.show(activity.context, activity.context.getString(R.string.unknow_error));
		}
	}
}
