/*
 * Handles a failed clear-position request for FindFriendsActivity by closing its progress dialog
 * and showing a generic error toast.
 */
package com.nornetia.borderlandsol.friends;

import com.android.volley.VolleyError;
import com.nornetia.borderlandsol.R;
import com.quararex.dna.request.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

/** One's position could not be cleared. */
class ClearPositionErrorListener implements ErrorCallback {
	final FindFriendsActivity activity;

	ClearPositionErrorListener(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, activity.getString(R.string.unknow_error));
	}
}
