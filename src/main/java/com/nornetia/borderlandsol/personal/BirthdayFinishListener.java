/*
 * On the picker's finish button, copies birthdayPicker.getDateString() into birthdayText and then
 * clears bottomView. The date is read before the picker is removed from the screen.
 */
package com.nornetia.borderlandsol.personal;

import com.nornetia.borderlandsol.widgets.AddressPickerView;

/** Shows the picked day as the birthday and closes the picker. */
class BirthdayFinishListener implements AddressPickerView.FinishBottomListener {
	final PersonalSettingActivity activity;

	BirthdayFinishListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.birthdayText.setText(activity.birthdayPicker.getDateString());
		activity.bottomView.removeAllViews();
	}
}
