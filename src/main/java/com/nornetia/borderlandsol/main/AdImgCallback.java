/*
 * Handles the splash screen's boot-ad answer. It stores in the splash's adReady flag whether an ad
 * with a picture is now available.
 */
package com.nornetia.borderlandsol.main;

import android.content.Context;

import com.android.volley.Response;
import com.quararex.dna.model.AdImgModel;

/**
 * The boot ads: a newer version than the kept one replaces it; the ad is shown when one with a
 * picture is kept.
 */
class AdImgCallback implements Response.Listener<AdImgModel> {
	static final String KEY = "key_advertise_imgs";
	final SplashActivityBl activity;

	AdImgCallback(SplashActivityBl activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(AdImgModel model) {
		activity.adReady = keep(activity, model);
	}

	/** Keeps a newer answer; true when the kept ad has a picture. */
	static boolean keep(Context context, AdImgModel model) {
		AdImgModel.BaseAd kept = AdImgModel.getBaseAd(context, KEY);
		// Only a successful answer with an object replaces the kept ad, and only when its Version
		// is strictly higher: version 4 over a kept 3 is stored, 3 over 3 is not.
		if (model != null && model.ReturnCode == 0 && model.ReturnObject != null
				&& (kept == null || model.ReturnObject.Version > kept.Version)) {
			AdImgModel.setBaseAd(context, model.ReturnObject, KEY);
			kept = model.ReturnObject;
		}
		return kept != null && kept.AdImgs != null && !kept.AdImgs.isEmpty();
	}
}
