/*
 * Runs on each shake the detector reports.
 */
package com.nornetia.borderlandsol.shake;

import com.quararex.dna.main.ShakeDetector;

/** A shake: the detector rests, the phone buzzes and the icon rocks; the draw follows the rocking. */
class ShakeDetectedListener implements ShakeDetector.OnShakeListener {
	final ShakeFragment fragment;

	ShakeDetectedListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShake() {
		// Stopped first so that shakes during the rocking and the request cannot start a second
		// draw; the result listeners call startShake to arm it again.
		fragment.shakeDetector.stop();
		if (fragment.vibrator != null) {
			// Waits 300 ms, buzzes 200 ms, pauses 300 ms and buzzes 200 ms; -1 plays the pattern
			// once.
			fragment.vibrator.vibrate(new long[] { 300, 200, 300, 200 }, -1);
		}
		fragment.startShakeAnimation();
	}
}
