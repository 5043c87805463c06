/*
 * Handles the profile save answer, always closing the dialog and showing the server's Message. On
 * success the activity's form values are copied into its userInfo and written to "user_info". The
 * screen then finishes with RESULT_OK. On failure the screen stays open with its values.
 */
package com.nornetia.borderlandsol.personal;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

/** A saved profile is kept as the cached user and closes the screen. */
class SaveSuccessListener implements Response.Listener<ReturnModel> {
	final PersonalSettingActivity activity;

	SaveSuccessListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel model) {
		activity.progressDialog.dismiss();
		ToastUtils.showToast(activity, model.Message);
		if (model.ReturnCode == 0) {
			User.UserInfo info = activity.userInfo;
			// With no loaded userInfo, nothing is cached, but the result is still set and the
			// screen still closes.
			if (info != null) {
				info.NickName = activity.nickName;
				info.Age = activity.birthday;
				info.Address1 = activity.state;
				info.Address2 = activity.city;
				info.Gender = activity.gender;
				info.HeadImage = activity.headImageUrl;
				// The cache then matches what was just saved, including headImageUrl from a
				// finished upload.
				activity.preferences.putString("user_info", User.toJsonString(info));
			}
			activity.setResult(PersonalSettingActivity.RESULT_OK);
			activity.finish();
		}
	}
}
