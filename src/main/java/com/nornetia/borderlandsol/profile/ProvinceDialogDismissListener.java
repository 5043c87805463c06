/*
 * Cancel handler for the province wheel dialog: it only closes the dialog, keeping the province
 * and the cleared city that the change listener already stored.
 */
package com.nornetia.borderlandsol.profile;

import com.nornetia.borderlandsol.widgets.WheelDialog;

/**
 * 选择省的滚轮取消
 * 
 */
class ProvinceDialogDismissListener implements WheelDialog.OnWheelCancelListener {

	final PersonalSettingActivity activity;

	ProvinceDialogDismissListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		if (activity.provinceDialog != null)
			activity.provinceDialog.dismiss();

	}
}
