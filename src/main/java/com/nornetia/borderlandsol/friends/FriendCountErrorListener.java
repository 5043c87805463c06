/*
 * Resets every loading indicator ContactsFragment may show (dialog, pull header and footer) and
 * clears isRefreshing. The delete and friend-list error listeners inherit this unchanged.
 */
package com.nornetia.borderlandsol.friends;

import android.view.View;

import com.android.volley.VolleyError;
import com.quararex.dna.request.ErrorCallback;

/** A failed request only ends the loading it started. */
class FriendCountErrorListener implements ErrorCallback {
	final ContactsFragment fragment;

	FriendCountErrorListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError error) {
		fragment.progressDialog.dismiss();
		fragment.listView.onRefreshComplete();
		fragment.loadingFooter.setVisibility(View.GONE);
		fragment.isRefreshing = false;
	}
}
