/*
 * Handles a failed add-friend request from FriendsSearchActivity by ending its progress dialog and
 * showing a generic error. The row's Status is left unchanged.
 */
package com.nornetia.borderlandsol.friends;

import com.android.volley.VolleyError;
import com.nornetia.borderlandsol.R;
import com.quararex.dna.request.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

/** The friend request could not be sent. */
class SearchAddFriendErrorListener implements ErrorCallback {
	final FriendsSearchActivity activity;

	SearchAddFriendErrorListener(FriendsSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, activity.getString(R.string.unknow_error));
	}
}
