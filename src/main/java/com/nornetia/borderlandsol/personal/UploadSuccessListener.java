/*
 * Handles the avatar upload answer by always closing the dialog and showing the server's Message.
 * On success, ReturnObject is taken as the new image address and stored in headImageUrl. It is
 * shown at once in avatarView, and SaveSuccessListener later caches it.
 */
package com.nornetia.borderlandsol.personal;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/** The uploaded avatar's address is saved with the profile and shown at once. */
class UploadSuccessListener implements Response.Listener<ReturnModel> {
	final PersonalSettingActivity activity;

	UploadSuccessListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel model) {
		activity.progressDialog.dismiss();
		if (model.ReturnCode == 0 && model.ReturnObject != null) {
			// The cast expects ReturnObject to be a String; the address is kept only in memory
			// until the profile is saved.
			activity.headImageUrl = (String) model.ReturnObject;
			activity.imageLoader.displayImage(activity.headImageUrl, activity.avatarView, activity.imageOptions);
		}
		ToastUtils.showToast(activity, model.Message);
	}
}
