/*
 * Shows a count rising from 0 to the target on each tick of a countdown timer that the caller
 * starts.
 */
package com.nornetia.borderlandsol.widgets;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts a number up from 0 to its target in the view over the given time.
 */
public class NumberAnimTimer extends CountDownTimer {
	private final long duration;
	private final TextView view;
	private final long target;

	public NumberAnimTimer(long duration, long step, TextView view, long target) {
		super(duration, step);
		this.duration = duration;
		this.view = view;
		this.target = target;
		view.setText("0");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The elapsed share times the target, in integer math: a target of 1000 over 2000 ms with
		// 500 ms left shows 750.
		view.setText(String.valueOf(target * (duration - millisUntilFinished) / duration));
	}

	@Override
	public void onFinish() {
		// The exact target is set at the end, since the last tick may stop short of it.
		view.setText(String.valueOf(target));
	}
}
