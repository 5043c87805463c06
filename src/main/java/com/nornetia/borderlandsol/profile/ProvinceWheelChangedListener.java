/*
 * Follows the province wheel as it scrolls, storing its index and name and showing the name in the
 * bound view. Each change also resets the city to index 0 with empty text, because the old city
 * belonged to the previous province.
 */
package com.nornetia.borderlandsol.profile;

import android.widget.TextView;

import com.nornetia.borderlandsol.widgets.WheelDialog;

/**
 * 选省的滚轮变化监听
 * 
 */
class ProvinceWheelChangedListener implements WheelDialog.OnWheelChangedListener {

	final PersonalSettingActivity activity;

	private final TextView view;

	ProvinceWheelChangedListener(PersonalSettingActivity activity,
			TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onChanged(int position) {
		activity.provinceIndex = activity.provinceWheel.getPosition();
		activity.provinceName = activity.provinceWheel.getString();
		view.setText(activity.provinceName);
		// 清空市
		activity.cityIndex = 0;
		activity.cityName = "";
		activity.cityText.setText(activity.cityName);

	}
}
