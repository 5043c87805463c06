/*
 * Error callback for main-screen requests whose failures stay silent. onError does nothing, so the
 * screen keeps what it already showed.
 */
package com.nornetia.borderlandsol.main;

import com.android.volley.VolleyError;
import com.quararex.dna.request.ErrorCallback;

/** A background request of the main screen failed: nothing to show. */
class MainEmptyCallback implements ErrorCallback {
	final MainActivity activity;

	MainEmptyCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
	}
}
