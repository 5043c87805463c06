/*
 * Page-change listener for MainActivity2's ViewPager whose three callbacks are empty, so selecting
 * or scrolling a page starts no extra work here.
 */
package com.nornetia.borderlandsol.main;

import android.support.v4.view.ViewPager;

/** The tabs move the pager themselves; nothing more follows a page change. */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity2 activity;

	PageChangeListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
