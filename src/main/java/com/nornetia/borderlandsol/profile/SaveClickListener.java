/*
 * Save button handler: it hides the soft keyboard bound to the edit view first, then calls the
 * activity's save routine.
 */
package com.nornetia.borderlandsol.profile;

import android.view.View;

import com.quararex.dna.utils.KeyboardUtils;

/**
 * 保存信息
 * 
 */
class SaveClickListener implements View.OnClickListener {

	final PersonalSettingActivity activity;

	SaveClickListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		KeyboardUtils.hideKeyboard(activity.hostActivity, activity.editView);
		activity.save();
	}
}
