/*
 * Sets the activity's gender from the radio group: 1 when R.id.male is checked and 2 for any other
 * id, including the female button.
 */
package com.nornetia.borderlandsol.personal;

import android.widget.RadioGroup;

import com.nornetia.borderlandsol.R;

/** 1 for male, 2 for female. */
class SexChangeListener implements RadioGroup.OnCheckedChangeListener {
	final PersonalSettingActivity activity;

	SexChangeListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.gender = checkedId == R.id.male ? 1 : 2;
	}
}
