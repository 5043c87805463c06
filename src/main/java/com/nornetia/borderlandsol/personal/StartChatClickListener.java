/*
 * Opens ChatMainActivity with the shown user's id under "user_id". A click before userInfo has
 * loaded (while it is still null) does nothing.
 */
package com.nornetia.borderlandsol.personal;

import android.view.View;

import com.nornetia.borderlandsol.chat.ChatMainActivity;
import com.quararex.dna.utility.BuilderIntent;

/** Opens a private chat with the page's user. */
class StartChatClickListener implements View.OnClickListener {
	final PersonalStatusActivity activity;

	StartChatClickListener(PersonalStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userInfo != null) {
			new BuilderIntent(activity, ChatMainActivity.class).putExtra("user_id", activity.userInfo.UserId).start();
		}
	}
}
