/*
 * Replaces RequestListActivity's requests with one server answer and records which page it was.
 */
package com.nornetia.borderlandsol.friends;

import com.quararex.dna.model.FriendInfoModel;
import com.quararex.dna.utils.ToastUtils;

/** The requests replace the list; their number is kept. */
class LoadSuccessListener implements com.android.volley.Response.Listener<FriendInfoModel> {
	final RequestListActivity activity;
	private final int page;

	LoadSuccessListener(RequestListActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onResponse(FriendInfoModel result) {
		activity.loadingDialog.dismiss();
		activity.friendListView.onRefreshComplete();
		// On a non-zero ReturnCode the list, page and count stay as they were, and only the
		// server's message shows.
		if (result.ReturnCode != 0) {
			ToastUtils.show(activity, result.Message);
			return;
		}
		activity.page = page;
		activity.friendList.clear();
		// A null ReturnObject leaves the list empty and requestCount at 0.
		if (result.ReturnObject != null) {
			activity.friendList.addAll(result.ReturnObject);
		}
		activity.requestCount = activity.friendList.size();
		activity.adapter.setItems(activity.friendList);
	}
}
