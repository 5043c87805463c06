/*
 * When MainActivity2's sliding menu closes, asks for the message counts again, but only while the
 * settings hold "login_stat" 2; any other value skips the request.
 */
package com.nornetia.borderlandsol.main;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** Back on the tabs, the message counts are asked for again. */
class SlidingClosedListener implements SlidingMenu.OnClosedListener {
	final MainActivity2 activity;

	SlidingClosedListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		if (activity.settings.getInt("login_stat") == 2) {
			activity.requestMessageCount();
		}
	}
}
