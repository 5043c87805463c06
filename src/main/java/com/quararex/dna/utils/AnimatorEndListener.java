package com.quararex.dna.utils;

import android.view.View;

class AnimatorEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
	private final View view;
	private final ViewPulse.AnimationCallback listener;

	AnimatorEndListener(View view, ViewPulse.AnimationCallback listener) {
		super();
		this.view = view;
		this.listener = listener;
	}

	/**
	 * The three calls with 1.0f run before the callback and super.onAnimationEnd runs last.
	 * listener may be null.
	 */
	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		com.nineoldandroids.view.ViewHelper.setScaleX(view, 1.0f);
		com.nineoldandroids.view.ViewHelper.setScaleY(view, 1.0f);
		com.nineoldandroids.view.ViewHelper.setAlpha(view, 1.0f);
		if (listener != null) {
			listener.onAnimated(view);
		}
		super.onAnimationEnd(animation);
	}
}
