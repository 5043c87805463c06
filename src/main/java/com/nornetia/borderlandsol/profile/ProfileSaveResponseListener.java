/*
 * Handles the save reply by first showing the server message. On return code zero it caches the
 * returned user, stores the login state, sets RESULT_OK, broadcasts a login-status change and
 * finishes the activity. A nonzero code leaves the screen open; a null reply shows a generic
 * error.
 */
package com.nornetia.borderlandsol.profile;

import android.app.Activity;
import android.content.Intent;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

/**
 * 个人设置信息
 */
class ProfileSaveResponseListener implements com.android.volley.Response.Listener<User> {
    final PersonalSettingActivity activity;

    ProfileSaveResponseListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onResponse(User user) {
		if (activity.progressDialog != null) activity.progressDialog.dismiss();
		if (user != null) {
			// Shown for every non-null reply, so a successful save shows two toasts in a row.
			ToastUtils.show(activity.hostActivity, user.Message);
			if (user.ReturnCode == 0) {

				ToastUtils.show(activity.hostActivity, activity.hostActivity.getString(
						R.string.update_success));

				if (user.ReturnObject != null) {
					activity.preferences.put("user_info",
							User.toJsonString(user.ReturnObject));
					activity.preferences.put("login_user_id",
							user.ReturnObject.UserId);
					// The login state is stored as 2, and all three preference writes finish
					// before the broadcast below is sent.
					activity.preferences.put("login_stat",
							2);
				}
				// The result is set before finish so that the calling screen receives RESULT_OK.
				activity.setResult(Activity.RESULT_OK);
				Intent intent = new Intent();
				intent.setAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
				activity.hostActivity.sendBroadcast(intent);
				activity.finish();
			}
		} else {
			ToastUtils.show(activity.hostActivity, activity.hostActivity.getResources()
					.getString(R.string.unknow_error));
		}
	}
}
