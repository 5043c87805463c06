/*
 * Switches NewsActivity's pager to page index 1 on click, with ViewPager's default smooth scroll.
 */
package com.nornetia.borderlandsol.news;

import android.view.View;

/** Shows the comments page. */
class CommentClickListener implements View.OnClickListener {
	final NewsActivity activity;

	CommentClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.newsViewPager.setCurrentItem(1);
	}
}
