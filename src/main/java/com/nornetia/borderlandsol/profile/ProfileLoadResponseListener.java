/*
 * Handles the profile fetch: on return code zero it replaces the activity's current user, caches
 * it as JSON under user_info and refreshes the views. A null reply or a nonzero code only closes
 * the progress dialog, with no message.
 */
package com.nornetia.borderlandsol.profile;

import com.quararex.dna.model.User;

class ProfileLoadResponseListener implements com.android.volley.Response.Listener<User> {
    final PersonalSettingActivity activity;

    ProfileLoadResponseListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onResponse(User user) {
		if (activity.progressDialog != null) activity.progressDialog.dismiss();
		if (user != null && user.ReturnCode == 0) {
			activity.currentUser = user.ReturnObject;
			// A null ReturnObject skips the cache write but still reaches updateViews, with
			// currentUser set to null.
			if (activity.currentUser != null) {
				activity.preferences.put("user_info",
						User.toJsonString(activity.currentUser));
			}
			activity.updateViews();
		}

	}
}
