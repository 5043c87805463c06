/*
 * Reacts to each date change in the picker by copying its formatted date into selectedDate and the
 * bound TextView, and leaves the dialog open.
 */
package com.nornetia.borderlandsol.profile;

import android.widget.TextView;

import com.nornetia.borderlandsol.widgets.DatePickerDialog;

import java.util.Date;

class PersonalSettingDateSelectListener implements DatePickerDialog.OnDateSelectListener {
	final PersonalSettingActivity	activity;
	private final TextView			view;

	PersonalSettingDateSelectListener(PersonalSettingActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onDateSelected(Date date) {
		// The Date argument is ignored; the string comes from datePicker, so its format matches
		// the one used when the wheel dialog is confirmed.
		activity.selectedDate = activity.datePicker.getDateString();
		view.setText(activity.selectedDate);
	}
}
