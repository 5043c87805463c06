/*
 * Applies the answer to an add-friend request sent from FindFriendsActivity's nearby list.
 */
package com.nornetia.borderlandsol.friends;

import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/** The friend request to a player nearby was sent, or the server says why not. */
class NearbyAddFriendSuccessListener implements com.android.volley.Response.Listener<ReturnModel> {
	final FindFriendsActivity activity;
	private final int position;

	NearbyAddFriendSuccessListener(FindFriendsActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResponse(ReturnModel result) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, result.Message);
		// On ReturnCode 0 the player's Status becomes 1; the size check skips a row the list no
		// longer has. Nothing is redrawn here.
		if (result.ReturnCode == 0 && position < activity.friends.size()) {
			activity.friends.get(position).Status = 1;
		}
	}
}
