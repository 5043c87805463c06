/*
 * Ends the clear-position wait on FindFriendsActivity and shows the server's message. ReturnCode
 * is not checked, so success and refusal look the same here.
 */
package com.nornetia.borderlandsol.friends;

import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/** One's position was cleared (or the server says why not). */
class ClearPositionSuccessListener implements com.android.volley.Response.Listener<ReturnModel> {
	final FindFriendsActivity activity;

	ClearPositionSuccessListener(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel result) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, result.Message);
	}
}
