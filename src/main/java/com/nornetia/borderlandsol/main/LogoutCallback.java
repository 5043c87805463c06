/*
 * Serves both steps of sign-out: the SDK's logout callback, and then the app server's logout
 * result.
 */
package com.nornetia.borderlandsol.main;

import com.quararex.dna.model.User;
import com.quararex.dna.utils.LoginManager;
import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

/** After the sign-in service's logout the app's server logs out too; the menu then shows the login row. */
class LogoutCallback implements GHPSDKApi.Callback, LoginManager.LoginCallback {
	final SlideFragment fragment;

	LogoutCallback(SlideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(int statusCode, String statusMsg, Map<String, String> values) {
		// Only status 0 goes on to the server logout; any other status leaves the menu as it was.
		if (statusCode == 0) {
			LoginManager.logoutFromServer(fragment.activity, this);
		}
	}

	@Override
	public void onSuccess(User user) {
		fragment.refreshState();
	}

	/**
	 * A failed server logout leaves the menu unchanged.
	 */
	@Override
	public void onFailure() {
	}
}
