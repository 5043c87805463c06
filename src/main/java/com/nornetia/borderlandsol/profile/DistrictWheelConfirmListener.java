/*
 * Confirm handler for the district dialog: it closes the dialog, then reads the wheel's final
 * position and text into the activity and the text view.
 */
package com.nornetia.borderlandsol.profile;

import android.widget.TextView;

import com.nornetia.borderlandsol.widgets.WheelDialog;

/**
 * 选择区确定
 * 
 */
class DistrictWheelConfirmListener implements WheelDialog.OnWheelConfirmListener {

	final PersonalSettingActivity activity;

	private final TextView view;

	DistrictWheelConfirmListener(PersonalSettingActivity activity,
			TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onConfirm() {

		// The reads below use activity.districtWheel, not the dialog field, so they still run when
		// the dialog is null.
		if (activity.districtDialog != null)
			activity.districtDialog.dismiss();
		activity.districtIndex = activity.districtWheel.getPosition();
		activity.districtName = activity.districtWheel.getString();
		view.setText(activity.districtName);
	}
}
