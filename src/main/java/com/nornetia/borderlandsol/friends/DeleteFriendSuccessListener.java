/*
 * Handles a friend-deletion answer: it always ends the wait and shows the server's message, and
 * removes the row only on success.
 */
package com.nornetia.borderlandsol.friends;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/** A removed friend leaves the list. */
class DeleteFriendSuccessListener implements Response.Listener<ReturnModel> {
	final ContactsFragment fragment;
	final int position;

	DeleteFriendSuccessListener(ContactsFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onResponse(ReturnModel model) {
		fragment.progressDialog.dismiss();
		ToastUtils.showToast(fragment.context, model.Message);
		// ReturnCode 0 counts as success. The size check skips removal when the position no longer
		// exists, for example position 5 when 5 friends remain.
		if (model.ReturnCode == 0 && position < fragment.friends.size()) {
			fragment.friends.remove(position);
			// Passing the edited list back to the adapter is what makes the removal show.
			fragment.adapter.setItems(fragment.friends);
		}
	}
}
