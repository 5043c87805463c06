/*
 * Broadcast receiver of the main screen that calls updateMessagePoint on every intent it receives
 * without checking the action, so which broadcasts arrive depends on how it is registered.
 */
package com.nornetia.borderlandsol.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Sign-in, message counts or chat news changed: the Message tab's dot is redrawn. */
class MainStatusReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainStatusReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateMessagePoint();
	}
}
