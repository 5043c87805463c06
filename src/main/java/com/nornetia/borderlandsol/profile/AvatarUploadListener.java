/*
 * Handles the server reply to an avatar upload using the activity's shared fields. A zero return
 * code stores the new URL, writes it into the cached user JSON under user_info, reloads the avatar
 * image and broadcasts a login-status change. A null reply or a nonzero code shows a generic error
 * instead.
 */
package com.nornetia.borderlandsol.profile;

import android.content.Intent;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

class AvatarUploadListener implements com.android.volley.Response.Listener<ReturnModel> {
    final PersonalSettingActivity activity;

    AvatarUploadListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onResponse(ReturnModel response) {
		// The dialog is dismissed before the return code is checked, so it closes on success and
		// on failure.
		if (activity.progressDialog != null) activity.progressDialog.dismiss();
		if (response != null && response.ReturnCode == 0) {
			try {
				// If the return object is not a String, this cast throws and the catch shows the
				// update-failed message.
				activity.avatarUrl = (String) response.ReturnObject;
				if (activity.currentUser != null) {
					activity.currentUser.HeadImage = activity.avatarUrl;
					activity.preferences.put("user_info",
							User.toJsonString(activity.currentUser));
				}
				// The image is loaded from the URL as rewritten by appendIndexToName with index 2,
				// not from the stored URL itself.
				activity.imageLoader.displayImage(
						FileNameUtils.appendIndexToName(activity.avatarUrl,
								2),
						activity.avatarImage, activity.avatarDisplayOptions);
				ToastUtils.log(PersonalSettingActivity.TAG,
						"avatarUrl=" + activity.avatarUrl);
				ToastUtils.show(activity.hostActivity,
						activity.getResources().getString(
								R.string.head_img_update_success));
				// Sent after the user_info write above, so a receiver that reads that preference
				// sees the new head image.
				Intent intent = new Intent();
				intent.setAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
				activity.hostActivity.sendBroadcast(intent);
			} catch (Exception e) {
				ToastUtils.show(
						activity.hostActivity,
						activity.getResources().getString(R.string.head_img_update_fail));
			}
		} else
			ToastUtils.show(activity.hostActivity, activity.hostActivity.getResources()
					.getString(R.string.unknow_error));
	}
}
