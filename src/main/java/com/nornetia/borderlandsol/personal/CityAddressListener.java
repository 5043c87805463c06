/*
 * As the city wheel turns, shows the city name at the given index in cityText. The index must lie
 * within the cityNames array that CityLoadListener filled.
 */
package com.nornetia.borderlandsol.personal;

import com.nornetia.borderlandsol.widgets.AddressPickerView;

/** The turned-to city is shown. */
class CityAddressListener implements AddressPickerView.AddressListener {
	final PersonalSettingActivity activity;

	CityAddressListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAddressChanged(int index) {
		activity.cityText.setText(activity.cityNames[index]);
	}
}
