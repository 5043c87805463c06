/*
 * Inherits ProvinceHideListener unchanged, so hiding the picker clears bottomView.
 */
package com.nornetia.borderlandsol.personal;

/** Closes the picker. */
class BirthdayHideListener extends ProvinceHideListener {

	BirthdayHideListener(PersonalSettingActivity activity) {
		super(activity);
	}
}
