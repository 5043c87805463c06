/*
 * On a successful answer with a user (ReturnCode 0), stores that user on the activity and writes
 * it as JSON to the "user_info" preference. It then fills the form. Any other answer only closes
 * the dialog.
 */
package com.nornetia.borderlandsol.personal;

import com.android.volley.Response;
import com.quararex.dna.model.User;

/** Keeps the loaded user and fills the form with it. */
class LoadUserInfoSuccessListener implements Response.Listener<User> {
	final PersonalSettingActivity activity;

	LoadUserInfoSuccessListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(User user) {
		activity.progressDialog.dismiss();
		if (user.ReturnCode == 0 && user.ReturnObject != null) {
			activity.userInfo = user.ReturnObject;
			activity.preferences.putString("user_info", User.toJsonString(user.ReturnObject));
			activity.fillUserInfo();
		}
	}
}
