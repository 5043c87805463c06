/*
 * Closes SlideFragment's loading dialog when the sign request fails, leaving the stored user and
 * the sign state as they were.
 */
package com.nornetia.borderlandsol.main;

import com.android.volley.VolleyError;
import com.quararex.dna.request.ErrorCallback;

/** A failed sign only closes the dialog; the sign button stays. */
class SignErrorListener implements ErrorCallback {
	final SlideFragment fragment;

	SignErrorListener(SlideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError error) {
		fragment.loadingDialog.dismiss();
	}
}
