/*
 * Keeps the activity's city index and name in step with the city wheel on each scroll and shows
 * the name in the given view; the position argument is ignored in favor of the wheel's own
 * position.
 */
package com.nornetia.borderlandsol.profile;

import android.widget.TextView;

import com.nornetia.borderlandsol.widgets.WheelDialog;

/**
 * 选择市的滚轮监听
 * 
 */
class CityWheelChangedListener implements WheelDialog.OnWheelChangedListener {

	final PersonalSettingActivity activity;

	private final TextView view;

	CityWheelChangedListener(PersonalSettingActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onChanged(int position) {
		activity.cityIndex = activity.cityWheel.getPosition();
		activity.cityName = activity.cityWheel.getString();
		view.setText(activity.cityName);
	}
}
