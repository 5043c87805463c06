/*
 * Handler tied to MainActivity2 that overrides nothing, so plain messages fall to Handler's empty
 * handleMessage.
 */
package com.nornetia.borderlandsol.main;

import android.os.Handler;

/** The main screen's handler, handed to the first news page; it runs what is posted to it on the UI thread. */
class UiHandler extends Handler {
	final MainActivity2 activity;

	UiHandler(MainActivity2 activity) {
		this.activity = activity;
	}
}
