/*
 * Asks the PersonalStatusActivity to add the shown user as a friend by UserId. A click before
 * userInfo has loaded (while it is still null) does nothing.
 */
package com.nornetia.borderlandsol.personal;

import android.view.View;

/** Asks to add the page's user as a friend. */
class AddFriendClickListener implements View.OnClickListener {
	final PersonalStatusActivity activity;

	AddFriendClickListener(PersonalStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userInfo != null) {
			activity.addFriend(activity.userInfo.UserId);
		}
	}
}
