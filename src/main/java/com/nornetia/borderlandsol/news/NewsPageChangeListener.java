/*
 * Shows the NewsActivity comment button and its reply-count bubble only while the pager is on page
 * 0, and hides them (GONE) on every other page. The scroll callbacks are left empty.
 */
package com.nornetia.borderlandsol.news;

import android.support.v4.view.ViewPager;
import android.view.View;

/** The comment button leads to the comments, so it shows on the news page only. */
class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
	final NewsActivity activity;

	NewsPageChangeListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Only position 0 shows them; for example, position 1 sets both to GONE.
		activity.commentButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		activity.bubbleNumText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
