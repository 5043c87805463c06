/*
 * Stores the pending friend-request count on ContactsFragment and shows it on the badge view,
 * hiding the badge when there is nothing to show.
 */
package com.nornetia.borderlandsol.friends;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dna.model.IntModel;

/** The number of friend requests waiting shows on the requests row. */
class FriendCountSuccessListener implements Response.Listener<IntModel> {
	final ContactsFragment fragment;

	FriendCountSuccessListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(IntModel model) {
		fragment.progressDialog.dismiss();
		// A non-zero ReturnCode leaves the earlier count and badge as they were.
		if (model.ReturnCode != 0) {
			return;
		}
		fragment.pendingCount = model.ReturnObject;
		fragment.demandCountView.setText(String.valueOf(model.ReturnObject));
		// A count of 3 shows "3"; 0, or any negative value, hides the view.
		fragment.demandCountView.setVisibility(model.ReturnObject > 0 ? View.VISIBLE : View.GONE);
	}
}
