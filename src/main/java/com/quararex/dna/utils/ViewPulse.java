/*
 * Animates a view growing to twice its size while it fades to fully transparent, using the
 * nineoldandroids ViewPropertyAnimator.
 */
package com.quararex.dna.utils;

import android.view.View;

public class ViewPulse {

	public static void pulse(View v, final AnimationCallback callback) {
		// scale up to twice the size while fading out
		com.nineoldandroids.view.ViewPropertyAnimator animator = com.nineoldandroids.view.ViewPropertyAnimator.animate(v).scaleX(2.f).scaleY(2.f).alpha(0.f);

		// AnimatorEndListener is given both the view and the callback.
		animator.setListener(new AnimatorEndListener(v, callback));

	}

	public interface AnimationCallback {
		public void onAnimated(View view);
	}
}
