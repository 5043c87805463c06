/*
 * Click handler for the ad picture that opens the ad's Url in BaseWebViewActivity, titled with the
 * web_inquire string.
 */
package com.nornetia.borderlandsol.main;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.utility.BuilderIntent;

/** A tap on the ad opens its page; coming back goes on to the main screen. */
class AdvertiseWebClickListener implements View.OnClickListener {
	final AdvertiseActivity activity;

	AdvertiseWebClickListener(AdvertiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without an ad or its Url the tap is ignored, and skipped stays unchanged.
		if (activity.adImg == null || activity.adImg.Url == null) {
			return;
		}
		// Marked as skipped before the page opens; the page is started for a result with request
		// code 1.
		activity.skipped = true;
		activity.startActivityForResult(new BuilderIntent(activity, BaseWebViewActivity.class)
				.put("web_url", activity.adImg.Url).put("web_name", activity.getString(R.string.web_inquire)), 1);
	}
}
