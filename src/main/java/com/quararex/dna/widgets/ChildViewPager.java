/*
 * Keeps its own swipes inside a scrolling parent and reports barely moved touches as taps.
 */
package com.quararex.dna.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager inside a scrolling parent: it keeps its own swipes, and reports a tap (a touch that
 * barely moved) to its listener.
 */
public class ChildViewPager extends ViewPager {
	/**
	 * In raw pixels, not dp, so the tap tolerance shrinks on denser screens.
	 */
	static final float TAP_SLOP = 10f;

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	private OnSingleTouchListener listener;
	private float downX, downY;

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Sent on every event, so the parent never takes over a gesture that began here.
		getParent().requestDisallowInterceptTouchEvent(true);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && listener != null
				&& Math.abs(event.getX() - downX) < TAP_SLOP && Math.abs(event.getY() - downY) < TAP_SLOP) {
			// A tap is an up within 10 pixels of the down point on both axes. It is reported but
			// not consumed.
			listener.onSingleTouch();
		}
		// super still gets every event, so paging keeps working alongside tap detection.
		return super.onTouchEvent(event);
	}
}
