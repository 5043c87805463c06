package com.quararex.dna.utils;

import android.view.View;

public class ViewPulse {

	public static void pulse(View v, final AnimationCallback callback) {
		// scale up to twice the size while fading out
		com.c.c.b scaleXAnimator = com.c.c.b.a(v).o(2.f).q(2.f).s(0.f);

		// Hands v and callback to the end listener; pulse itself never calls callback directly.
		scaleXAnimator.a(new AnimatorEndListener(v, callback));

	}

	public interface AnimationCallback {
		public void onAnimated(View view);
	}
}
