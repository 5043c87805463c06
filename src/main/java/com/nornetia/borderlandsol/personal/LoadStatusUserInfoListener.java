/*
 * Handles the loaded user for PersonalStatusActivity. It closes the dialog, stores the user and
 * binds the header. The add-friend and chat buttons are hidden on one's own page (isOwner) and
 * shown otherwise.
 */
package com.nornetia.borderlandsol.personal;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dna.model.User;

/** Shows the loaded user in the header; one's own page has no add-friend or chat button. */
class LoadStatusUserInfoListener implements Response.Listener<User> {
	final PersonalStatusActivity activity;

	LoadStatusUserInfoListener(PersonalStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(User user) {
		activity.progressDialog.dismiss();
		// A non-zero ReturnCode or a missing user leaves the header and both buttons as they were.
		if (user.ReturnCode != 0 || user.ReturnObject == null) {
			return;
		}
		activity.userInfo = user.ReturnObject;
		activity.bindUserInfo();
		// One visibility value drives both buttons, so they always show or hide together.
		int buttons = activity.isOwner ? View.GONE : View.VISIBLE;
		activity.addFriendButton.setVisibility(buttons);
		activity.startChatButton.setVisibility(buttons);
	}
}
