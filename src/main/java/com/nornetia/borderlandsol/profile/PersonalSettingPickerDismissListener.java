/*
 * Cancelling the generic picker dialog only closes it, and selectedPosition and selectedValue keep
 * their earlier values.
 */
package com.nornetia.borderlandsol.profile;

import com.nornetia.borderlandsol.widgets.WheelDialog;

class PersonalSettingPickerDismissListener implements WheelDialog.OnWheelCancelListener {
	final PersonalSettingActivity	activity;

	PersonalSettingPickerDismissListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		if (activity.pickerDialog != null) {
			activity.pickerDialog.dismiss();
		}
	}
}
