/*
 * Reacts to the login status broadcast by refreshing DiscoverMainFragment2's login state, and
 * loads the bound character only when LoginManager reports a logged-in user; other actions are
 * ignored.
 */
package com.nornetia.borderlandsol.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quararex.dna.utils.LoginManager;

class LoginStatusReceiver extends BroadcastReceiver {

	final DiscoverMainFragment2 fragment;
	
	LoginStatusReceiver(DiscoverMainFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(intent.getAction())){
			fragment.refreshLoginState();
			if (LoginManager.isLoggedIn(context)) {
				fragment.loadBindingCharacter();
			}
		}
	}
}
