/*
 * Builds in code a title-less dialog holding a text title, the given wheel view and a cancel and
 * confirm row. Wheel is a NumberPicker over string labels; DateWheel is a DatePicker seeded with a
 * date. Confirm only calls its listener and never dismisses, so closing is up to the caller.
 * Cancel calls its listener or, when none is given, dismisses the dialog.
 */
package com.nornetia.borderlandsol.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog around one wheel (a list wheel or a date wheel), with confirm and cancel.
 */
public class WheelDialog extends Dialog {

	public interface OnWheelChangedListener {
		void onChanged(int position);
	}

	public interface OnWheelConfirmListener {
		void onConfirm();
	}

	public interface OnWheelCancelListener {
		void onCancel();
	}

	/** A wheel over a list of texts. */
	public static class Wheel extends NumberPicker {
		private final String[] items;

		public Wheel(Context context, String[] items, int position) {
			super(context);
			this.items = items;
			setMinValue(0);
			// Math.max keeps the maximum at 0 for an empty list, since a picker rejects a negative
			// maximum.
			setMaxValue(Math.max(0, items.length - 1));
			// An empty list clears the labels, so the lone value 0 shows as a number.
			setDisplayedValues(items.length == 0 ? null : items);
			// No wrapping: the wheel stops at the first and last item.
			setWrapSelectorWheel(false);
			// The start position is clamped: 7 with 3 items gives 2, -1 gives 0, and with no items
			// it is 0.
			setValue(Math.max(0, Math.min(position, items.length - 1)));
		}

		/**
		 * Only one listener is held, and a new call replaces the old one.
		 */
		public void setOnWheelChangedListener(final OnWheelChangedListener listener) {
			setOnValueChangedListener(new OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					listener.onChanged(newVal);
				}
			});
		}

		public int getPosition() {
			return getValue();
		}

		public String getString() {
			// With no items there is no label to read, so a blank text is returned instead.
			return items.length == 0 ? "" : items[getValue()];
		}
	}

	/** A wheel over dates, read as "yyyy-MM-dd". */
	public static class DateWheel extends DatePicker {
		public DateWheel(Context context, java.util.Date date) {
			super(context);
			// Without a date, the wheel starts on the current day.
			Calendar c = Calendar.getInstance();
			if (date != null) {
				c.setTime(date);
			}
			updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		}

		public String getDateString() {
			// DatePicker months count from 0, hence the + 1, so month index 0 prints as 01;
			// Locale.US keeps the digits ASCII whatever the device locale.
			return String.format(Locale.US, "%04d-%02d-%02d", getYear(), getMonth() + 1, getDayOfMonth());
		}
	}

	public WheelDialog(Context context, String title, View wheel, final OnWheelConfirmListener confirm,
			final OnWheelCancelListener cancel) {
		super(context);
		// This has to come before setContentView, because window features are fixed once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		// The padding values are raw pixels.
		titleView.setPadding(24, 24, 24, 8);
		root.addView(titleView);
		root.addView(wheel);
		LinearLayout buttons = new LinearLayout(context);
		Button cancelButton = new Button(context);
		cancelButton.setText(R.string.cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancel != null) {
					cancel.onCancel();
				} else {
					// The dialog closes by itself only when no cancel listener was given; a given
					// listener has to dismiss it.
					dismiss();
				}
			}
		});
		Button okButton = new Button(context);
		okButton.setText(R.string.ensure);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm.onConfirm();
			}
		});
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}
}
