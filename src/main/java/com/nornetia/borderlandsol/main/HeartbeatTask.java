/*
 * Timer task that asks again for the menu's message counts.
 */
package com.nornetia.borderlandsol.main;

import java.util.TimerTask;

/** Asks for the message counts again, on the UI thread. */
class HeartbeatTask extends TimerTask {
	final MainActivity2 activity;

	HeartbeatTask(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Timer tasks run on the timer's own thread, so the request is posted to the UI thread,
		// where the activity's views may be touched.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.requestMessageCount();
			}
		});
	}
}
