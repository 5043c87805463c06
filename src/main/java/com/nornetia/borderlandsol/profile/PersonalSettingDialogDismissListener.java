/*
 * Cancelling the date wheel dialog only closes it; selectedDate and the shown text stay as they
 * were.
 */
package com.nornetia.borderlandsol.profile;

import com.nornetia.borderlandsol.widgets.WheelDialog;

class PersonalSettingDialogDismissListener implements WheelDialog.OnWheelCancelListener {
	final PersonalSettingActivity	activity;

	PersonalSettingDialogDismissListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		if (activity.dateDialog != null) {
			activity.dateDialog.dismiss();
		}
	}
}
