/*
 * Shows the result of a reply-list status request as a toast. It uses the server Message when a
 * model arrives and an unknown-error string when it is null, and changes nothing else in the
 * activity.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class ReplyListStatusCallback implements com.android.volley.Response.Listener<ReturnModel> {
	
	final ReplyListActivity activity;
	
	ReplyListStatusCallback(ReplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel model) {
		if (model != null) {
			ToastUtils.showToast(activity.activity, model.Message);
			int code = model.ReturnCode;
		} else {
			ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.unknow_error));
		}
	}
}
