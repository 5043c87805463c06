/*
 * Error callback of SendActivity's request: the VolleyError is not read and no message shows.
 */
package com.nornetia.borderlandsol.status;

import com.android.volley.VolleyError;
import com.quararex.dna.request.ErrorCallback;

/** A failed request only closes the progress dialog; the text stays for another try. */
class SendErrorListener implements ErrorCallback {
	final SendActivity activity;

	SendErrorListener(SendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.progressDialog.dismiss();
	}
}
