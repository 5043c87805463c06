/*
 * Login callback for the settings screen that does nothing on either outcome; refreshSettings runs
 * from the login status broadcast instead.
 */
package com.nornetia.borderlandsol.profile;

import com.quararex.dna.model.User;
import com.quararex.dna.utils.LoginManager;

class SettingLoginNoOpListener implements LoginManager.LoginCallback {
	final SettingActivity	activity;

	SettingLoginNoOpListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(User user) {

	}

	@Override
	public void onFailure() {
	}
}
