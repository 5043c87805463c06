/*
 * Error callback of RepostActivity's request: the VolleyError is not read and no message shows,
 * unlike the toast on success.
 */
package com.nornetia.borderlandsol.status;

import com.android.volley.VolleyError;
import com.quararex.dna.request.ErrorCallback;

/** A failed request only closes the progress dialog; the text stays for another try. */
class RepostErrorListener implements ErrorCallback {
	final RepostActivity activity;

	RepostErrorListener(RepostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.progressDialog.dismiss();
	}
}
