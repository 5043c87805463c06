/*
 * Reuses the bottom panel's buttons around a date wheel, which is kept in its own field because
 * the parent keeps only list wheels.
 */
package com.nornetia.borderlandsol.widgets;

import android.content.Context;

import java.util.Date;

/** The bottom-area picker over dates; the picked day reads as "yyyy-MM-dd". */
public class BirthdayPickerView extends AddressPickerView {
	final WheelDialog.DateWheel dateWheel;

	public BirthdayPickerView(Context context, Date date) {
		this(context, new WheelDialog.DateWheel(context, date));
	}

	/**
	 * The private constructor lets the one wheel instance go both to the parent and to this field.
	 */
	private BirthdayPickerView(Context context, WheelDialog.DateWheel dateWheel) {
		super(context, dateWheel);
		this.dateWheel = dateWheel;
	}

	public String getDateString() {
		return dateWheel.getDateString();
	}
}
