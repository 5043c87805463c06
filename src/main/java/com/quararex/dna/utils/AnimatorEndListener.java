package com.quararex.dna.utils;

import android.view.View;

class AnimatorEndListener extends com.c.a.c {
	private final View view;
	private final AnimationUtils.AnimationCallback listener;

	AnimatorEndListener(View view, AnimationUtils.AnimationCallback listener) {
		super();
		this.view = view;
		this.listener = listener;
	}

	/**
	 * The three calls with 1.0f run before the callback and super.b runs last. listener may be
	 * null.
	 */
	@Override
	public void b(com.c.a.a_2 animation) {
		com.c.c.a_2.g(view, 1.0f);
		com.c.c.a_2.h(view, 1.0f);
		com.c.c.a_2.a(view, 1.0f);
		if (listener != null) {
			listener.onAnimated(view);
		}
		super.b(animation);
	}
}
