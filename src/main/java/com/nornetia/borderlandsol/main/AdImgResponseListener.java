/*
 * Passes the ad screen's own boot-ad answer to the shared keep step, which stores a newer ad for
 * later starts. The boolean that keep returns is not used here.
 */
package com.nornetia.borderlandsol.main;

import com.android.volley.Response;
import com.quararex.dna.model.AdImgModel;

/** The boot ads asked from the ad screen: kept as the splash keeps them. */
class AdImgResponseListener implements Response.Listener<AdImgModel> {
	final AdvertiseActivity activity;

	AdImgResponseListener(AdvertiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(AdImgModel model) {
		AdImgCallback.keep(activity, model);
	}
}
