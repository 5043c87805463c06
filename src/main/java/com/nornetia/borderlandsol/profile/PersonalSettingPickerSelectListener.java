/*
 * Confirms the generic wheel picker: closes the dialog, records the chosen index and text on the
 * activity, and shows the text in the bound TextView.
 */
package com.nornetia.borderlandsol.profile;

import android.widget.TextView;

import com.nornetia.borderlandsol.widgets.WheelDialog;

class PersonalSettingPickerSelectListener implements WheelDialog.OnWheelConfirmListener {
	final PersonalSettingActivity	activity;
	private final TextView			view;

	PersonalSettingPickerSelectListener(PersonalSettingActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onConfirm() {
		if (activity.pickerDialog != null) {
			activity.pickerDialog.dismiss();
		}
		// Position and string are both read from the same wheel, so they describe the same entry.
		activity.selectedPosition = activity.pickerWheel.getPosition();
		activity.selectedValue = activity.pickerWheel.getString();
		view.setText(activity.selectedValue);
	}
}
