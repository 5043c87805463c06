package com.nornetia.borderlandsol.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStatusReceiver extends BroadcastReceiver {

	final ShakeFragment fragment;
	
	LoginStatusReceiver(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the login-status action refreshes the fragment. Other actions are ignored.
		if("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(intent.getAction())){
			fragment.refreshLoginState();
		}
	}
}
