/*
 * Logs the user id and name from a user-info request, or logs that no user came back; with no
 * response at all, shows the unknown-error toast through the test screen's activity field.
 */
package com.nornetia.borderlandsol.test;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

class UserInfoCallback implements com.android.volley.Response.Listener<User> {

	final TestAPIActivity activity;

	UserInfoCallback(TestAPIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(User resp) {
		if (resp != null) {
			// A reply without a user is only logged, never shown.
			if (resp.ReturnObject != null) {
				ToastUtils.logDebug(TestAPIActivity.TAG, "getUserInfo UserId:" + resp.ReturnObject.UserId + ", UserName:" + resp.ReturnObject.UserName);
			} else {
				ToastUtils.logDebug(TestAPIActivity.TAG, "UserInfoCallback ReturnObject is null");
			}
		} else {
			ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
