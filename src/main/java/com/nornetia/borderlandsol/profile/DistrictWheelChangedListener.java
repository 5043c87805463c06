/*
 * Follows the district wheel as it scrolls, copying its position and text into the activity's
 * district fields and the bound text view. The choice therefore stays in place even if the dialog
 * is later cancelled.
 */
package com.nornetia.borderlandsol.profile;

import android.widget.TextView;

import com.nornetia.borderlandsol.widgets.WheelDialog;

/**
 * 选择区
 * 
 */
class DistrictWheelChangedListener implements WheelDialog.OnWheelChangedListener {

	final PersonalSettingActivity activity;

	private final TextView view;

	DistrictWheelChangedListener(PersonalSettingActivity activity,
			TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onChanged(int position) {
		activity.districtIndex = activity.districtWheel.getPosition();
		activity.districtName = activity.districtWheel.getString();
		view.setText(activity.districtName);

	}
}
