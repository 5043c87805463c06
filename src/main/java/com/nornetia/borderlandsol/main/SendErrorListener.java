/*
 * Closes the BottomBar's loading dialog when a send fails; the field, the keyboard and the handler
 * are left untouched.
 */
package com.nornetia.borderlandsol.main;

import com.android.volley.VolleyError;
import com.quararex.dna.request.ErrorCallback;

/** A failed reply keeps its text for another try. */
class SendErrorListener implements ErrorCallback {
	final BottomBar bar;

	SendErrorListener(BottomBar bar) {
		this.bar = bar;
	}

	@Override
	public void onError(VolleyError error) {
		bar.loadingDialog.dismiss();
	}
}
