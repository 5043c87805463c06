/*
 * Callback for logout from the profile detail screen: however the logout ends, the app starts
 * MainActivity and finishes the detail screen.
 */
package com.nornetia.borderlandsol.profile;

import com.nornetia.borderlandsol.main.MainActivity;
import com.quararex.dna.model.User;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginManager;

class ProfileDetailExitListener implements LoginManager.LoginCallback {
	final ProfileDetailActivity	activity;

	ProfileDetailExitListener(ProfileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(User user) {
		new BuilderIntent(activity.activity, MainActivity.class).start();
		activity.activity.finish();
	}

	@Override
	public void onFailure() {
		// Failure takes the same path as success, so the user always leaves the detail screen.
		new BuilderIntent(activity.activity, MainActivity.class).start();
		activity.activity.finish();
	}
}
