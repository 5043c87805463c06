/*
 * Pager listener of the main screen that records the selected page in currentTab.
 */
package com.nornetia.borderlandsol.main;

import android.support.v4.view.ViewPager;

/** The shown page follows the checked tab. */
class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Only the index is stored; the tab bar itself is not updated here.
		activity.currentTab = position;
	}
}
