/*
 * Callback for a login started from the profile detail screen. Either outcome makes the activity
 * reload its user info, and success also logs the new user id under the activity's tag.
 */
package com.nornetia.borderlandsol.profile;

import com.quararex.dna.model.User;
import com.quararex.dna.utils.LoginManager;
import com.quararex.dna.utils.ToastUtils;

class ProfileDetailLoginListener implements LoginManager.LoginCallback {
	final ProfileDetailActivity	activity;

	ProfileDetailLoginListener(ProfileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(User user) {
		ToastUtils.log(ProfileDetailActivity.TAG, "login userId:" + user.ReturnObject.UserId);
		activity.refreshUserInfo();
	}

	@Override
	public void onFailure() {
		activity.refreshUserInfo();
	}
}
