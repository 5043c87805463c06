/*
 * On a failed ad request, calls AdImgCallback.keep with a null model and stores its result in
 * SplashActivityBl's adReady, so that field is set even without a response.
 */
package com.nornetia.borderlandsol.main;

import com.android.volley.VolleyError;
import com.quararex.dna.model.AdImgModel;
import com.quararex.dna.request.ErrorCallback;

/** No answer: the ad kept from before, if any, is shown. */
class SplashErrorCallback implements ErrorCallback {
	final SplashActivityBl activity;

	SplashErrorCallback(SplashActivityBl activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.adReady = AdImgCallback.keep(activity, (AdImgModel) null);
	}
}
