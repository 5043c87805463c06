/*
 * Handles the answer to a friend request and always closes the progress dialog and shows the
 * server's Message. When the request succeeded and the activity holds a friends list with a valid
 * position, that row's Status is set to 1. The whole list is then set as the activity's result
 * under "models".
 */
package com.nornetia.borderlandsol.personal;

import android.content.Intent;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * Tells the answer to a friend request; opened from a friends list, the list gets the row's new
 * state back in "models".
 */
class AddFriendResultListener implements Response.Listener<ReturnModel> {
	final PersonalStatusActivity activity;

	AddFriendResultListener(PersonalStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel model) {
		activity.progressDialog.dismiss();
		ToastUtils.showToast(activity, model.Message);
		// The bounds check keeps a missing list or an out-of-range position from touching the
		// list. For example, with 5 friends, position 5 or -1 only shows the toast.
		if (model.ReturnCode == 0 && activity.friends != null && activity.position >= 0
				&& activity.position < activity.friends.size()) {
			activity.friends.get(activity.position).Status = 1;
			// The full list goes back, not just the changed row, so the caller can replace its
			// list as a whole.
			activity.setResult(PersonalStatusActivity.RESULT_OK,
					new Intent().putParcelableArrayListExtra("models", activity.friends));
		}
	}
}
