/*
 * Cancel handler for the district wheel dialog: it only closes the dialog, so the district index
 * and name keep whatever the last wheel change stored.
 */
package com.nornetia.borderlandsol.profile;

import com.nornetia.borderlandsol.widgets.WheelDialog;

/**
 * 选择区取消对话框消失
 * 
 */
class DistrictDialogDismissListener implements WheelDialog.OnWheelCancelListener {

	final PersonalSettingActivity activity;

	DistrictDialogDismissListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		if (activity.districtDialog != null)
			activity.districtDialog.dismiss();

	}
}
