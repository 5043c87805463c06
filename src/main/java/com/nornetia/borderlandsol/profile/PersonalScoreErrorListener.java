/*
 * Handles a failed score request by closing the score activity's loading dialog, if there is one;
 * nothing is shown to the user or retried.
 */
package com.nornetia.borderlandsol.profile;

import com.quararex.dna.request.ErrorCallback;

class PersonalScoreErrorListener implements ErrorCallback {
	final PersonalScoreActivity	activity;

	PersonalScoreErrorListener(PersonalScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}
}
