/*
 * Redraws the settings screen when the login status broadcast arrives, so the button and switches
 * follow a login or logout made anywhere.
 */
package com.nornetia.borderlandsol.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingLoginReceiver extends BroadcastReceiver {
	final SettingActivity	activity;

	SettingLoginReceiver(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(intent.getAction())) {
			activity.refreshSettings();
		}
	}
}
