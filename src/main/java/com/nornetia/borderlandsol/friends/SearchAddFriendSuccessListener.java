/*
 * Applies an add-friend answer to one row of FriendsSearchActivity's results.
 */
package com.nornetia.borderlandsol.friends;

import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/** The friend request was sent, or the server says why not. */
class SearchAddFriendSuccessListener implements com.android.volley.Response.Listener<ReturnModel> {
	final FriendsSearchActivity activity;
	private final int position;

	SearchAddFriendSuccessListener(FriendsSearchActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResponse(ReturnModel result) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, result.Message);
		// Status becomes 1 only on ReturnCode 0 and only if the row still exists: position 4 is
		// skipped once a new search has left 3 results. Nothing is redrawn here.
		if (result.ReturnCode == 0 && position < activity.results.size()) {
			activity.results.get(position).Status = 1;
		}
	}
}
