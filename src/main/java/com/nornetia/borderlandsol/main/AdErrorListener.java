/*
 * Error callback for the ad screen's boot-ad request. onError does nothing, so a failure leaves
 * the previously kept ad in place.
 */
package com.nornetia.borderlandsol.main;

import com.android.volley.VolleyError;
import com.quararex.dna.request.ErrorCallback;

/** The ad screen's boot-ad request failed: the kept ad stays. */
class AdErrorListener implements ErrorCallback {
	final AdvertiseActivity activity;

	AdErrorListener(AdvertiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
	}
}
