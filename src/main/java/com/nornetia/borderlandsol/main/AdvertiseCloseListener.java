/*
 * Skip button of the ad screen.
 */
package com.nornetia.borderlandsol.main;

import android.view.View;

/** Skip: straight to the main screen. */
class AdvertiseCloseListener implements View.OnClickListener {
	final AdvertiseActivity activity;

	AdvertiseCloseListener(AdvertiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// skipped is set before message 1 is posted, so whatever handles that message already sees
		// the flag.
		activity.skipped = true;
		activity.handler.sendEmptyMessage(1);
	}
}
