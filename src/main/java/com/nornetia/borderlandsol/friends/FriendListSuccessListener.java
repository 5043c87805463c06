/*
 * Merges one page of friends into ContactsFragment's list and updates its paging state.
 */
package com.nornetia.borderlandsol.friends;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dna.model.FriendInfoModel;

/** A refresh replaces the friends, a further page adds to them; a short page is the last. */
class FriendListSuccessListener implements Response.Listener<FriendInfoModel> {
	final ContactsFragment fragment;
	final int pageIndex;
	final boolean isRefresh;

	FriendListSuccessListener(ContactsFragment fragment, int pageIndex, boolean isRefresh) {
		this.fragment = fragment;
		this.pageIndex = pageIndex;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onResponse(FriendInfoModel model) {
		// All indicators end before the checks below, so a refused or empty answer still stops
		// every spinner.
		fragment.progressDialog.dismiss();
		fragment.listView.onRefreshComplete();
		fragment.loadingFooter.setVisibility(View.GONE);
		fragment.isRefreshing = false;
		if (model.ReturnCode != 0 || model.ReturnObject == null) {
			return;
		}
		// Page 1 clears the list as well, so a first load never appends to stale rows.
		if (isRefresh || pageIndex == 1) {
			fragment.friends.clear();
		}
		fragment.friends.addAll(model.ReturnObject);
		// A refresh leaves page and noMoreData alone, since it reloads pages already counted.
		if (!isRefresh) {
			fragment.page = pageIndex + 1;
			// Loading page 2 with 7 rows sets page to 3 and noMoreData to true; a page of 10 rows
			// leaves more to load.
			fragment.noMoreData = model.ReturnObject.size() < 10;
		}
		fragment.adapter.setItems(fragment.friends);
	}
}
