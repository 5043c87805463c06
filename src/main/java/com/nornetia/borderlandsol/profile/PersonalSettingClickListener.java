/*
 * Handles the personal settings close button: it prompts for a nickname when the cached user has
 * none, then hides the keyboard and finishes the activity.
 */
package com.nornetia.borderlandsol.profile;

import android.view.View;

import com.quararex.dna.model.User;
import com.quararex.dna.utils.KeyboardUtils;

class PersonalSettingClickListener implements View.OnClickListener {
	final PersonalSettingActivity	activity;

	PersonalSettingClickListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		User.UserInfo userInfo = User.getUserInfo(activity.activity);
		// Null and empty names both count as missing; when no user is cached, the prompt is
		// skipped and the screen still closes.
		if (userInfo != null &&
			(userInfo.UserName == null || "".equals(userInfo.UserName))) {
			activity.promptNickname();
		}
		KeyboardUtils.hideKeyboardOfFocus(activity.activity);
		activity.activity.finish();
	}
}
