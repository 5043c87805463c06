/*
 * Error callback for MainActivity2's message-count request; onError receives the Volley error and
 * leaves the activity and its counts unchanged.
 */
package com.nornetia.borderlandsol.main;

import com.android.volley.VolleyError;
import com.quararex.dna.request.ErrorCallback;

/** A failed count is asked for again at the next beat. */
class MessageCountErrorListener implements ErrorCallback {
	final MainActivity2 activity;

	MessageCountErrorListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
	}
}
