/*
 * Confirm handler for the province dialog: it closes the dialog, then reads the wheel's final
 * position and text into the activity and the view. The city is cleared by the change listener on
 * each scroll, not here.
 */
package com.nornetia.borderlandsol.profile;

import android.widget.TextView;

import com.nornetia.borderlandsol.widgets.WheelDialog;

/**
 * 选择省的滚轮确认
 * 
 */
class ProvinceWheelConfirmListener implements WheelDialog.OnWheelConfirmListener {

	final PersonalSettingActivity activity;

	private final TextView view;

	ProvinceWheelConfirmListener(PersonalSettingActivity activity,
			TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onConfirm() {

		if (activity.provinceDialog != null) activity.provinceDialog.dismiss();
		activity.provinceIndex = activity.provinceWheel.getPosition();
		activity.provinceName = activity.provinceWheel.getString();
		view.setText(activity.provinceName);
	}
}
