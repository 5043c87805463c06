/*
 * Screens built on this class get public aliases for the base class's bar views and preferences,
 * refreshed each time setContentView(int) runs. They close themselves on a rightward swipe while
 * slideEnabled holds.
 */
package com.nornetia.borderlandsol.main;

import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.dna.storage.Preferences;

/**
 * BaseActivityBl whose bar is set up with the content, under the names its screens use, and which
 * closes on a swipe to the right while slideEnabled.
 */
public abstract class SlideBaseActivity extends BaseActivityBl {
	/**
	 * Pixels of rightward travel needed to close; the vertical drift must stay under half of it,
	 * 100.
	 */
	static final int SLIDE_DISTANCE = 200;

	public TextView actionBarTitle;
	public ImageView actionBarLeftIcon;
	public ImageView actionBarRightIcon;
	public TextView actionBarRightText;
	public RelativeLayout actionBarLayout;
	public Preferences userPreferences;
	public String pageName = getClass().getSimpleName();
	public boolean slideEnabled = true;
	/**
	 * Stays -1 until the first touch-down, so an up event with no recorded down never closes the
	 * screen.
	 */
	private float downX = -1;
	private float downY;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initActionBar();
	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		userPreferences = preferences;
		actionBarLayout = actionBarContainer;
		actionBarTitle = titleView;
		actionBarLeftIcon = leftButton;
		actionBarRightIcon = rightButton;
		actionBarRightText = rightTextView;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && slideEnabled && downX >= 0
				&& event.getX() - downX > SLIDE_DISTANCE && Math.abs(event.getY() - downY) < SLIDE_DISTANCE / 2) {
			// For example, down at (50, 300) and up at (300, 340) give 250 > 200 across and 40 <
			// 100 drift, so the screen finishes and the event is consumed.
			finish();
			return true;
		}
		return super.dispatchTouchEvent(event);
	}
}
