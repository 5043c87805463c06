/*
 * Confirming a city only removes the picker from bottomView, because cityText was already updated
 * while the wheel turned.
 */
package com.nornetia.borderlandsol.personal;

import com.nornetia.borderlandsol.widgets.AddressPickerView;

/** Closes the picker. */
class CityFinishListener implements AddressPickerView.FinishBottomListener {
	final PersonalSettingActivity activity;

	CityFinishListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.bottomView.removeAllViews();
	}
}
