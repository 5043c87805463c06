/*
 * Confirming a province removes the picker and then calls loadCities. The cities are loaded for
 * the provinceId that ProvinceAddressListener stored.
 */
package com.nornetia.borderlandsol.personal;

import com.nornetia.borderlandsol.widgets.AddressPickerView;

/** A confirmed province goes on to its cities. */
class ProvinceFinishListener implements AddressPickerView.FinishBottomListener {
	final PersonalSettingActivity activity;

	ProvinceFinishListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.bottomView.removeAllViews();
		activity.loadCities();
	}
}
