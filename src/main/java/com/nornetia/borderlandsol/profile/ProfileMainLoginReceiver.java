/*
 * Receives the login status broadcast for ProfileMainFragment and redraws its header; the action
 * check filters out anything else delivered to it.
 */
package com.nornetia.borderlandsol.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProfileMainLoginReceiver extends BroadcastReceiver {
	final ProfileMainFragment	fragment;

	ProfileMainLoginReceiver(ProfileMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(intent.getAction())) {
			fragment.refreshLoginState();
		}
	}
}
