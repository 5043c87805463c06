/*
 * Inherits ProvinceHideListener unchanged, so hiding the picker clears bottomView.
 */
package com.nornetia.borderlandsol.personal;

/** Closes the picker. */
class CityHideListener extends ProvinceHideListener {

	CityHideListener(PersonalSettingActivity activity) {
		super(activity);
	}
}
