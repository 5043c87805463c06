/*
 * Fills FindFriendsActivity's nearby list from the server and creates its adapter on the first
 * answer.
 */
package com.nornetia.borderlandsol.friends;

import com.quararex.dna.model.FriendInfoModel;
import com.quararex.dna.utils.ToastUtils;

/** The players nearby fill the list. */
class NearbyFriendsSuccessListener implements com.android.volley.Response.Listener<FriendInfoModel> {
	final FindFriendsActivity activity;

	NearbyFriendsSuccessListener(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(FriendInfoModel result) {
		activity.progressDialog.dismiss();
		activity.listView.onRefreshComplete();
		// A non-zero ReturnCode keeps the old rows and only shows the message.
		if (result.ReturnCode != 0) {
			ToastUtils.show(activity, result.Message);
			return;
		}
		activity.friends.clear();
		if (result.ReturnObject != null) {
			activity.friends.addAll(result.ReturnObject);
		}
		// The adapter is created lazily on the first answer, bound to the activity's own list,
		// with the activity itself as the add-tap listener.
		if (activity.adapter == null) {
			activity.adapter = new FriendAdapter(activity, activity.friends);
			activity.adapter.setOnItemActionListener(activity);
			activity.listView.setAdapter(activity.adapter);
		}
		// setData hands over the same list the adapter may already hold; notifyDataSetChanged is
		// what makes the rows redraw.
		activity.adapter.setData(activity.friends);
		activity.adapter.notifyDataSetChanged();
	}
}
