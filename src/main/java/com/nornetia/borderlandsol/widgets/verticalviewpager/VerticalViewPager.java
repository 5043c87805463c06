/*
 * Shows one page at a time: only the current page object exists, and switching destroys it before
 * the adapter makes the next. Touch handling tracks only the vertical distance from the down
 * point; a move beyond an eighth of the height is taken from the children, and on release a
 * quarter of the height up or down turns the page. Each page change reports settling, scrolled,
 * selected and idle, in that order.
 */
package com.nornetia.borderlandsol.widgets.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-height pages stacked vertically: a swipe up or down of a quarter of the height turns the
 * page; the listener hears the page and the scroll states 0 idle, 1 dragging, 2 settling.
 */
public class VerticalViewPager extends FrameLayout {
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private VerticalPagerAdapter adapter;
	private OnPageChangeListener listener;
	/**
	 * Index of the shown page; it stays 0 when there are no pages.
	 */
	private int current;
	/**
	 * The object the adapter returned for the current page, handed back to destroyItem; null until
	 * a page is made.
	 */
	private Object currentObject;
	/**
	 * Y of the last down event in this view's coordinates, shared by both touch methods.
	 */
	private float downY;

	public VerticalViewPager(Context context) {
		super(context);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(VerticalPagerAdapter adapter) {
		this.adapter = adapter;
		current = 0;
		// The first page is made at once, and listeners hear nothing about it.
		show(0);
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int item) {
		// With no adapter or no pages, nothing changes and nothing is reported.
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Out-of-range items are clamped, so with 5 pages a request for 7 becomes 4; asking past
		// either end re-makes the end page and still reports it.
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		if (listener != null) {
			listener.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
		}
		show(item);
		if (listener != null) {
			listener.onPageScrolled(item, 0f, 0);
			listener.onPageSelected(item);
			listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
		}
	}

	private void show(int item) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// The old page is destroyed before the new one is made, so the two never exist together,
		// even when the index is unchanged.
		if (currentObject != null) {
			adapter.destroyItem(this, current, currentObject);
		}
		current = item;
		currentObject = adapter.instantiateItem(this, item);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Down is never intercepted, so children still get the gesture start; here it only
			// records the start point.
			downY = event.getY();
			return false;
		}
		// Only a move farther than an eighth of the height, either way, takes the gesture from the
		// children: more than 100 pixels on an 800-pixel view.
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - downY) > getHeight() / 8f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				// Returning true on down is what keeps the rest of the gesture coming here.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (listener != null) {
					// Dragging is reported on every move, not just once, and the page does not
					// follow the finger.
					listener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
				}
				return true;
			case MotionEvent.ACTION_UP:
				float dy = event.getY() - downY;
				// A negative dy means the finger moved up: on an 800-pixel view, lifting more than
				// 200 pixels above the start goes from page 2 to page 3.
				if (dy < -getHeight() / 4f) {
					setCurrentItem(current + 1);
				} else if (dy > getHeight() / 4f) {
					setCurrentItem(current - 1);
				} else if (listener != null) {
					listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
				}
				return true;
			default:
				// Other actions, such as cancel, get the default handling.
				return super.onTouchEvent(event);
		}
	}
}
