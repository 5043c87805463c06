/*
 * Handles one page of nearby friends. It ends the loading UI, merges the page into
 * activity.friends, advances activity.page, and sets endReached whenever nothing more can be
 * loaded.
 */
package com.nornetia.borderlandsol.discover;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.FriendListModel;
import com.quararex.dna.utils.ToastUtils;

class NearByFriendListCallback implements com.android.volley.Response.Listener<FriendListModel> {
	final NearByFriendListActivity activity;
	private final int pageNumber;

	NearByFriendListCallback(NearByFriendListActivity activity, int pageNumber) {
		this.activity = activity;
		this.pageNumber = pageNumber;
	}

	@Override
	public void onResponse(FriendListModel response) {
		activity.hasMore = true;
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
		activity.footerView.setVisibility(View.GONE);
		activity.listView.onRefreshComplete();

		if (response != null) {
			if (response.ReturnCode == 0) {
				// Page 1 replaces the list and restarts the count; after the add below, page
				// becomes 2, the next page to ask for.
				if (pageNumber == 1) {
					activity.friends.clear();
					activity.page = 1;
				}
				if (response.ReturnObject != null) {
					activity.friends.addAll(response.ReturnObject);

					if (activity.friendAdapter != null)
						activity.friendAdapter.notifyDataSetChanged();

					activity.page++;
					// An empty page marks the end, and a non-empty one keeps loading open.
					if (response.ReturnObject.size() == 0)
						activity.endReached = true;
					else
						activity.endReached = false;

				} else {
					activity.endReached = true;

				}
			} else {
				// Error codes and null replies also end paging and show a toast.
				activity.endReached = true;
				ToastUtils.show(activity.activity, response.Message);
			}
		} else {
			activity.endReached = true;
			ToastUtils.show(activity.activity,
					activity.activity.getString(R.string.unknow_error));
		}

	}
}
