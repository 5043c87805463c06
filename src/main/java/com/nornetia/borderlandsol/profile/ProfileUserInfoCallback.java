/*
 * Success handler for the profile user info request. It ends the dialog and the refresh animation,
 * then on ReturnCode 0 caches the returned user as JSON under "user_info" and redraws.
 */
package com.nornetia.borderlandsol.profile;

import com.quararex.dna.model.User;

class ProfileUserInfoCallback implements com.android.volley.Response.Listener<User> {
	final ProfileMainFragment	fragment;

	ProfileUserInfoCallback(ProfileMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(User response) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		fragment.refreshScrollView.onRefreshComplete();
		if (response != null && response.ReturnCode == 0) {
			fragment.userInfo = response.ReturnObject;
			if (fragment.userInfo != null) {
				// refreshLoginState reads this cache, so the save has to come before the redraw.
				fragment.preferences.putString("user_info", User.toJsonString(fragment.userInfo));
			}
			fragment.refreshLoginState();
		}
	}
}
