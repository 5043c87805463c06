/*
 * Serves both steps of sign-in: the sign-in SDK's callback, and then the app server's login
 * result.
 */
package com.nornetia.borderlandsol.main;

import com.quararex.dna.model.User;
import com.quararex.dna.utils.LoginManager;
import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

/** The sign-in's ticket logs in to the app's server; the menu then shows the user. */
class LoginCallback implements GHPSDKApi.Callback, LoginManager.LoginCallback {
	final SlideFragment fragment;

	LoginCallback(SlideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(int statusCode, String statusMsg, Map<String, String> values) {
		// Only status 0 continues; any other status ends here with no message.
		if (statusCode == 0) {
			// The ticket from the SDK's values is exchanged with the app server, and this same
			// object receives that result.
			LoginManager.loginWithTicket(fragment.activity, values.get("ticket"), this);
		}
	}

	@Override
	public void onSuccess(User user) {
		fragment.refreshState();
	}

	/**
	 * A failed server login changes nothing on screen.
	 */
	@Override
	public void onFailure() {
	}
}
