/*
 * Logout callback for the settings screen with empty handlers; the login status broadcast drives
 * the redraw after logout.
 */
package com.nornetia.borderlandsol.profile;

import com.quararex.dna.model.User;
import com.quararex.dna.utils.LoginManager;

class SettingLogoutNoOpListener implements LoginManager.LoginCallback {
	final SettingActivity	activity;

	SettingLogoutNoOpListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(User user) {

	}

	@Override
	public void onFailure() {
	}
}
