/*
 * As the province wheel turns, shows the province name and stores its ProID in provinceId. It also
 * clears cityText, since any city shown belonged to the previous province. The index must match
 * both provinceNames and provinces, which ProvinceLoadListener builds in the same order.
 */
package com.nornetia.borderlandsol.personal;

import com.nornetia.borderlandsol.widgets.AddressPickerView;

/** The turned-to province is shown, and its city cleared. */
class ProvinceAddressListener implements AddressPickerView.AddressListener {
	final PersonalSettingActivity activity;

	ProvinceAddressListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAddressChanged(int index) {
		activity.stateText.setText(activity.provinceNames[index]);
		activity.provinceId = activity.provinces.get(index).ProID;
		activity.cityText.setText("");
	}
}
