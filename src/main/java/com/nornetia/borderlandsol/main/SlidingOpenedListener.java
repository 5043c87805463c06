/*
 * Refreshes SlideFragment's state each time MainActivity2's sliding menu opens; the getView check
 * skips the refresh until the fragment has a view.
 */
package com.nornetia.borderlandsol.main;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** The opened menu shows the current login, sign and switches. */
class SlidingOpenedListener implements SlidingMenu.OnOpenedListener {
	final MainActivity2 activity;

	SlidingOpenedListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {
		if (activity.slideFragment.getView() != null) {
			activity.slideFragment.refreshState();
		}
	}
}
