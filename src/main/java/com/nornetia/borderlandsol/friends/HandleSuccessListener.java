/*
 * Applies an accept or ignore answer to RequestListActivity's list, count and activity result.
 */
package com.nornetia.borderlandsol.friends;

import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/** An accepted (type 1) or ignored (type 2) request leaves the list; the caller learns which (4 once any was accepted, else 2). */
class HandleSuccessListener implements com.android.volley.Response.Listener<ReturnModel> {
	final RequestListActivity activity;
	private final int position;
	private final int type;

	HandleSuccessListener(RequestListActivity activity, int position, int type) {
		this.activity = activity;
		this.position = position;
		this.type = type;
	}

	@Override
	public void onResponse(ReturnModel result) {
		activity.loadingDialog.dismiss();
		ToastUtils.show(activity, result.Message);
		// The row is removed only on ReturnCode 0 and only while its position still exists;
		// otherwise only the message shows.
		if (result.ReturnCode == 0 && position < activity.friendList.size()) {
			activity.friendList.remove(position);
			// requestCount follows the list, so removing one of 3 requests leaves 2.
			activity.requestCount = activity.friendList.size();
			activity.adapter.setItems(activity.friendList);
			// The |= keeps accepted true once it is set, so an accept followed by an ignore still
			// ends with result 4.
			activity.accepted |= type == 1;
			activity.setResult(activity.accepted ? 4 : 2);
		}
	}
}
