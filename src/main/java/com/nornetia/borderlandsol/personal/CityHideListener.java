package com.nornetia.borderlandsol.personal;

import com.nornetia.borderlandsol.widgets.AddressPickerView;

/** Closes the picker. */
class CityHideListener implements AddressPickerView.HideBottomListener {
	final PersonalSettingActivity activity;

	CityHideListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHide() {
		activity.bottomView.removeAllViews();
	}
}
