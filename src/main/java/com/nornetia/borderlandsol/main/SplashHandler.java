/*
 * Ends the splash by opening the next screen and finishing SplashActivityBl.
 */
package com.nornetia.borderlandsol.main;

import android.os.Handler;
import android.os.Message;

import com.quararex.dna.utility.BuilderIntent;

/** After the splash's wait: 1 opens the main screen, 2 the boot ad first; only the first message counts. */
class SplashHandler extends Handler {
	final SplashActivityBl activity;
	/**
	 * Set by the first handled message, so a second delayed message cannot start a second screen.
	 */
	private boolean done;

	SplashHandler(SplashActivityBl activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (done || activity.isFinishing()) {
			return;
		}
		done = true;
		// Any what value other than 2 opens MainActivity.
		new BuilderIntent(activity, msg.what == 2 ? AdvertiseActivity.class : MainActivity.class).start();
		activity.finish();
	}
}
