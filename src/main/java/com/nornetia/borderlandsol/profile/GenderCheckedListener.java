/*
 * Maps the radio group's selection to the activity's gender code: the male button gives 1, and any
 * other checked id, including a cleared selection, gives 2.
 */
package com.nornetia.borderlandsol.profile;

import android.widget.RadioGroup;

import com.nornetia.borderlandsol.R;

/**
 * 选择性别
 * 
 */
class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final PersonalSettingActivity activity;

	GenderCheckedListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.male) activity.gender = 1;
		else activity.gender = 2;
	}
}
