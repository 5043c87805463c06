/*
 * Opens PhotoResultHelper's picker from the clicked view, passing 0 as the last argument. The
 * picked photo is handled by the activity's own result handling, not here.
 */
package com.nornetia.borderlandsol.personal;

import android.view.View;

import com.quararex.dna.utils.PhotoResultHelper;

/** Takes or picks a new avatar; the picture comes back in onActivityResult. */
class AvatarClickListener implements View.OnClickListener {
	final PersonalSettingActivity activity;

	AvatarClickListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PhotoResultHelper.showPicker(activity, v, 0);
	}
}
