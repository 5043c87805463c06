/*
 * Canvas transformer for the sliding menu behind the main screen. It scales the menu around the
 * canvas centre.
 */
package com.nornetia.borderlandsol.main;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** The menu grows from three quarters to full size as it opens. */
class BehindCanvasTransformer implements SlidingMenu.CanvasTransformer {
	final MainActivity2 activity;

	BehindCanvasTransformer(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void transformCanvas(Canvas canvas, float percentOpen) {
		// The scale is linear in percentOpen: 0 gives 0.75, 0.5 gives 0.875, and 1 gives full size
		// 1.0.
		float scale = 0.75f + 0.25f * percentOpen;
		canvas.scale(scale, scale, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
	}
}
