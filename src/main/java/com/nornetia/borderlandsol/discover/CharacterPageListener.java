/*
 * Page listener for CharacterDetailActivity3 that only switches the action bar style and pauses or
 * resumes the page 0 animation; it leaves the header colours and stat counters alone.
 */
package com.nornetia.borderlandsol.discover;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.widgets.verticalviewpager.VerticalViewPager;

class CharacterPageListener implements VerticalViewPager.OnPageChangeListener {

	final CharacterDetailActivity3 activity;
	
	CharacterPageListener(CharacterDetailActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		// Any page after the first gets the role_alpha_color bar, and page 0 gets a translucent
		// one.
		if(activity.currentPage > 0) {
			activity.setActionBarColor(activity.context.getResources().getColor(R.color.role_alpha_color));
		} else {
			activity.setActionBarTranslucent(true);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if(state == 0) {	// 未滚动状态
			if(activity.currentPage == 0) {
				// pageInfo is read without a null check, so it must be set before the pager starts
				// scrolling.
				activity.restartAnimation(activity.pageInfo.index);
			}
		} else if(state == 1) { // 拖拽状态
			activity.stopAnimation(activity.pageInfo.index);
		} else if(state == 2) {	// 滚动状态
			activity.stopAnimation(activity.pageInfo.index);
		}
	}
}
