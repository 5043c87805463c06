package com.nornetia.borderlandsol.personal;

import com.nornetia.borderlandsol.widgets.AddressPickerView;

/** Closes the picker. */
class BirthdayHideListener implements AddressPickerView.HideBottomListener {
	final PersonalSettingActivity activity;

	BirthdayHideListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHide() {
		activity.bottomView.removeAllViews();
	}
}
