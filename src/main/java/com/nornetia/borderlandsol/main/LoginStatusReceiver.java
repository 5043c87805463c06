/*
 * Receives broadcasts and forwards each one to the held fragment's refreshState.
 */
package com.nornetia.borderlandsol.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A changed login or score redraws the menu. */
class LoginStatusReceiver extends BroadcastReceiver {
	final SlideFragment fragment;

	LoginStatusReceiver(SlideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null view means the fragment has no layout yet or no longer has one, so the refresh is
		// skipped.
		if (fragment.getView() != null) {
			fragment.refreshState();
		}
	}
}
