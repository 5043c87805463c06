/*
 * Touch handling for linkified TextViews, through a single shared instance. It tracks the
 * MyURLSpan under the finger, marks it pressed and selects its range while held, and releases it
 * if the finger drifts off. On lift it hands the event to LinkMovementMethod, which performs the
 * click. findSpanAt maps each event's touch coordinates to a text offset.
 */
package com.nornetia.borderlandsol.dynamic.timeline;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class PressableLinkMovement extends LinkMovementMethod {

	private MyURLSpan pressedSpan;
	private static PressableLinkMovement instance;

	public static MovementMethod getMovementMethod() {
		return getSharedInstance();
	}
	
	public MyURLSpan getPressedSpan(){
		return pressedSpan;
	}

	public static PressableLinkMovement getSharedInstance() {
		if (instance == null) {
			instance = new PressableLinkMovement();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		// A DOWN on a link clears that link's clicked flag; a DOWN elsewhere sets pressedSpan to
		// null, so the later lift skips the superclass.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressedSpan = findSpanAt(widget, buffer, event);
			if (pressedSpan != null) {
				pressedSpan.setPressed(true);
				pressedSpan.setClicked(false);
				Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			MyURLSpan span = findSpanAt(widget, buffer, event);
			if (pressedSpan != null && span != pressedSpan) {
				pressedSpan.setPressed(false);
				Selection.removeSelection(buffer);
			}

		} else {
			// Lift, cancel and every other action land here; super.onTouchEvent runs only when the
			// gesture began on a link, and its ACTION_UP handling invokes onClick on the span
			// under the lift point.
			if (pressedSpan != null) {
				pressedSpan.setPressed(false);
				super.onTouchEvent(widget, buffer, event);
			}
			Selection.removeSelection(buffer);
		}
		// Returns true for every event, so this view consumes the whole gesture.
		return true;
	}

	private MyURLSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		// Converts view coordinates to layout coordinates: a touch at x=50 with 10 px of total
		// left padding and scrollX 0 gives 40.
		x -= widget.getTotalPaddingLeft();
		y -= widget.getTotalPaddingTop();

		x += widget.getScrollX();
		y += widget.getScrollY();

		Layout layout = widget.getLayout();
		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);

		// A zero-width range returns the spans covering that offset; the first one found wins.
		MyURLSpan[] link = buffer.getSpans(off, off, MyURLSpan.class);
		MyURLSpan mySpan = null;
		if (link.length > 0) {
			mySpan = link[0];
		}
		return mySpan;
	}

}
