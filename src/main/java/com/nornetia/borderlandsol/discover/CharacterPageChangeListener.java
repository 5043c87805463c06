/*
 * Keeps CharacterDetailActivity3's look in step with its vertical pager. Selecting a page sets the
 * action bar style and may start the stat counters, scrolling away from page 0 fades the header
 * and footer backgrounds, and scroll state changes pause or restart the page 0 animation. Page 0
 * uses a translucent action bar and pageColor, while pages other than 0 use role_alpha_color and
 * overlayColor.
 */
package com.nornetia.borderlandsol.discover;

import android.graphics.Color;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.widgets.NumberAnimTimer;
import com.nornetia.borderlandsol.widgets.verticalviewpager.VerticalViewPager;
import com.quararex.dna.utils.ToastUtils;

class CharacterPageChangeListener implements VerticalViewPager.OnPageChangeListener {

	final CharacterDetailActivity3 activity;
	
	CharacterPageChangeListener(CharacterDetailActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		if(activity.currentPage == 1) {
			activity.setActionBarColor(activity.context.getResources().getColor(R.color.role_alpha_color));
			
			// The counters run at most once per activity: firstLoad is cleared on the first visit
			// to page 1 after characterInfo is set, and each counter starts only for a positive
			// value.
			if(activity.characterInfo != null && activity.firstLoad) {
				activity.firstLoad = false;
				
				if(activity.characterInfo.LadderScore>0){
					new NumberAnimTimer(1000L, 20L, activity.statsViews.ladderScoreView, activity.characterInfo.LadderScore).start();
				}
				if(activity.characterInfo.Currency>0L){
					new NumberAnimTimer(1000L, 20L, activity.statsViews.currencyView, activity.characterInfo.Currency).start();
				}
				if(activity.characterInfo.PlayTime>0){
					new NumberAnimTimer(1000L, 20L, activity.statsViews.playTimeView, activity.characterInfo.PlayTime).start();
				}
			}
		} else {
			activity.setActionBarTranslucent(true);
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(position == 0) {
			String pageColorString = "#111C1F26";
			
			// An offset of 0 leaves the backgrounds untouched, so the colours set when scrolling
			// stopped stay in place.
			if(positionOffset != 0) {
				// 按滑动比例计算透明度
				float alpha = 204 * positionOffset;
				if(alpha >= 1) {
					// The alpha byte rises from the base 0x11 with the offset: at offset 0.5,
					// alpha is 102, i is 119, code is "77" and the colour becomes "#771C1F26".
					// Below an alpha of 1 the base colour is kept.
					int i = (int) alpha + 17;
					String code = Integer.toHexString(i);
					if(code.length() == 1) {
						code = "0" + code;
					} else if(code.length() > 2) {
						code = code.substring(0, 2);
					}
					pageColorString = "#" + code + "1C1F26";
				}
				ToastUtils.log("MyTest", "colorString1:" + pageColorString);
				activity.headerView.setBackgroundColor(Color.parseColor(pageColorString));
				activity.footerView.setBackgroundColor(Color.parseColor(pageColorString));
			}
		} else {
			activity.headerView.setBackgroundColor(activity.overlayColor);
			activity.footerView.setBackgroundColor(activity.overlayColor);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if(state == 0) {	// 未滚动状态
			if(activity.currentPage == 0) {
				// Settling back on page 0 restarts its animation and restores pageColor, replacing
				// the faded colour left by onPageScrolled.
				if(activity.pageInfo != null) {
					activity.restartAnimation(activity.pageInfo.index);
				}
				
				activity.headerView.setBackgroundColor(activity.pageColor);
				activity.footerView.setBackgroundColor(activity.pageColor);
			} else {
				activity.headerView.setBackgroundColor(activity.overlayColor);
				activity.footerView.setBackgroundColor(activity.overlayColor);
			}
		} else if(state == 1) { // 拖拽状态
			if(activity.pageInfo != null) {
				activity.stopAnimation(activity.pageInfo.index);
			}
		} else if(state == 2) {	// 滚动状态
			if(activity.pageInfo != null) {
				activity.stopAnimation(activity.pageInfo.index);
			}
		}
	}
}
