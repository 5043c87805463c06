/*
 * Handles a failed load of RequestListActivity's requests, and through HandleErrorListener also a
 * failed accept or ignore.
 */
package com.nornetia.borderlandsol.friends;

import com.android.volley.VolleyError;
import com.nornetia.borderlandsol.R;
import com.quararex.dna.request.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

/** A failed load ends the spinners and says so. */
class LoadErrorListener implements ErrorCallback {
	final RequestListActivity activity;

	LoadErrorListener(RequestListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.loadingDialog.dismiss();
		// onRefreshComplete is called however the load began, so a pull that started it gets its
		// header put back.
		activity.friendListView.onRefreshComplete();
		ToastUtils.show(activity, activity.getString(R.string.unknow_error));
	}
}
