package com.nornetia.borderlandsol.personal;

import com.android.volley.VolleyError;
import com.quararex.dna.request.ErrorCallback;

/** A failed request only closes the progress dialog. */
class SaveErrorListener implements ErrorCallback {
	final PersonalSettingActivity activity;

	SaveErrorListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.progressDialog.dismiss();
	}
}
