/*
 * Chains the icon's rocking animation to the draw request: ShakeDetectedListener starts the
 * animation, and its end calls drawActiveCode; the start and repeat callbacks do nothing.
 */
package com.nornetia.borderlandsol.shake;

import android.view.animation.Animation;

/** When the rocking ends, a code is drawn. */
class ShakeAnimationListener implements Animation.AnimationListener {
	final ShakeFragment fragment;

	ShakeAnimationListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.drawActiveCode();
	}
}
