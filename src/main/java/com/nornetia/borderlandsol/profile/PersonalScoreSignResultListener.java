/*
 * Handles a sign response on the score screen. It closes the loading dialog and toasts the server
 * message. On ReturnCode 0 it stores the returned object as signResult and copies its score and
 * sign fields into the cached user info.
 */
package com.nornetia.borderlandsol.profile;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.SignModel;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

class PersonalScoreSignResultListener implements com.android.volley.Response.Listener<SignModel> {
	final PersonalScoreActivity	activity;

	PersonalScoreSignResultListener(PersonalScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(SignModel response) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (response != null) {
			// The message is toasted for every non-null response, including successful ones.
			ToastUtils.showToast(activity.activity, response.Message);
			if (response.ReturnCode == 0) {
				if (response.ReturnObject != null) {
					activity.signResult = response.ReturnObject;
					// 本地个人信息更新
					User.UserInfo userInfo = User.getUserInfo(activity.activity);
					if (userInfo != null) {
						userInfo.Score = response.ReturnObject.CurrentScore;
						userInfo.SignKeepDays = response.ReturnObject.SignKeepDays;
						userInfo.LastSignDate = response.ReturnObject.LastSignDate;
						// Saving the updated copy back under "user_info" keeps the cached profile
						// in step with the new score and sign streak.
						activity.preferences.putString("user_info",
							User.toJsonString(userInfo));
					}
				}
			}
		} else {
			ToastUtils.showToast(activity.activity,
				activity.activity.getString(R.string.unknow_error));
		}
		// This runs even for a null response, so the views redraw from whatever signResult already
		// holds.
		activity.refreshViews();
	}
}
