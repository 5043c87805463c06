/*
 * Confirms the date wheel dialog: closes it, copies the picker's formatted date into selectedDate
 * and shows it in the TextView given at construction.
 */
package com.nornetia.borderlandsol.profile;

import android.widget.TextView;

import com.nornetia.borderlandsol.widgets.WheelDialog;

class PersonalSettingDatePickerListener implements WheelDialog.OnWheelConfirmListener {
	final PersonalSettingActivity	activity;
	private final TextView			view;

	PersonalSettingDatePickerListener(PersonalSettingActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onConfirm() {
		if (activity.dateDialog != null) {
			activity.dateDialog.dismiss();
		}
		activity.selectedDate = activity.datePicker.getDateString();
		view.setText(activity.selectedDate);
	}
}
