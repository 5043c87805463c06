/*
 * Snaps CharacterDetailActivity4's header when scrolling stops and sets the title bar and header
 * colours to match.
 */
package com.nornetia.borderlandsol.discover;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.widgets.MyScrollView;
import com.quararex.dna.utils.ToastUtils;

class ScrollStateListener implements MyScrollView.OnScrollStateListener {
	
	final CharacterDetailActivity4 activity;
	
	ScrollStateListener(CharacterDetailActivity4 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(MyScrollView.ScrollState scrollState, int currentY) {
		ToastUtils.log(CharacterDetailActivity4.TAG, "state :" + scrollState.name());
		if(scrollState == MyScrollView.ScrollState.SCROLL_IDEL) {
			// When idle, a header that isOverHalf reports as past halfway snaps to the bottom with
			// role_alpha_color on the title bar and header; otherwise it snaps to the top with a
			// transparent title bar and a translucent2 header.
			if(activity.headerAnimator.isOverHalf()) {
				activity.headerAnimator.snapToBottom();
				activity.setTitleBarColor(activity.context.getResources().getColor(R.color.role_alpha_color));
				activity.headerView.setBackgroundColor(activity.context.getResources().getColor(R.color.role_alpha_color));
			} else {
				activity.headerAnimator.snapToTop();
				activity.setTitleBarTransparent(true);
				activity.headerView.setBackgroundColor(activity.context.getResources().getColor(R.color.translucent2));
			}
			
		} else if(scrollState == MyScrollView.ScrollState.SCROLLING_START || scrollState == MyScrollView.ScrollState.SCROLLING_END) {
			activity.headerView.setBackgroundColor(activity.context.getResources().getColor(R.color.role_alpha_color));
		}
	}
}
