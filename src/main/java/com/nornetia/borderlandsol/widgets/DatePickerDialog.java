/*
 * Wraps a date wheel in the wheel dialog; confirm turns the wheel's fields into a Date for the
 * listener, and passing no cancel listener makes cancel just dismiss.
 */
package com.nornetia.borderlandsol.widgets;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * A date wheel in a dialog that hands the chosen date to its listener.
 */
public class DatePickerDialog extends WheelDialog {

	public interface OnDateSelectListener {
		void onDateSelected(Date date);
	}

	public DatePickerDialog(Context context, String title, final DateWheel picker, final OnDateSelectListener listener) {
		super(context, title, picker, new OnWheelConfirmListener() {
			@Override
			public void onConfirm() {
				Calendar c = Calendar.getInstance();
				// Clearing first zeroes the time fields, so the Date falls at midnight of the
				// picked day; the month index goes through unchanged, since both count from 0.
				c.clear();
				c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
				listener.onDateSelected(c.getTime());
			}
		}, null);
	}
}
