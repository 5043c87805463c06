/*
 * Handles a score-screen response that only updates what is shown. A non-zero code toasts the
 * message, and any returned object becomes signResult and triggers a redraw; the cached user info
 * is not touched.
 */
package com.nornetia.borderlandsol.profile;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.SignModel;
import com.quararex.dna.utils.ToastUtils;

class PersonalScoreSignSuccessListener implements com.android.volley.Response.Listener<SignModel> {
	final PersonalScoreActivity	activity;

	PersonalScoreSignSuccessListener(PersonalScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(SignModel response) {
		activity.loadingDialog.dismiss();
		if (response != null) {
			if (response.ReturnCode != 0) {
				ToastUtils.showToast(activity.activity, response.Message);
			}
			// The object is taken even when ReturnCode is non-zero.
			if (response.ReturnObject != null) {
				activity.signResult = response.ReturnObject;
				activity.refreshViews();
			}
		} else {
			ToastUtils.showToast(activity.activity,
				activity.activity.getString(R.string.unknow_error));
		}
	}
}
