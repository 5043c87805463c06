/*
 * Hiding the picker clears bottomView. BirthdayHideListener and CityHideListener reuse this
 * behaviour by subclassing.
 */
package com.nornetia.borderlandsol.personal;

import com.nornetia.borderlandsol.widgets.AddressPickerView;

/** Closes the picker. */
class ProvinceHideListener implements AddressPickerView.HideBottomListener {
	final PersonalSettingActivity activity;

	ProvinceHideListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHide() {
		activity.bottomView.removeAllViews();
	}
}
