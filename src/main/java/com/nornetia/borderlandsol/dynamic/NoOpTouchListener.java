/*
 * Returns false for every touch, so the event is not consumed and the view's normal touch handling
 * still runs.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.MotionEvent;
import android.view.View;

/**
 * 不消费触摸事件。
 *
 */
class NoOpTouchListener implements View.OnTouchListener {
	final DynamicDetailActivity detailActivity;

	NoOpTouchListener(DynamicDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
