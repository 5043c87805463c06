/*
 * Stores the send screen's visibility scope as the checked button's position among the group's
 * children, so checking the third button sets scope to 2.
 */
package com.nornetia.borderlandsol.status;

import android.widget.RadioGroup;

/** Who may see the post: the index of the checked choice. */
class SendRadioListener implements RadioGroup.OnCheckedChangeListener {
	final SendActivity activity;

	SendRadioListener(SendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.scope = group.indexOfChild(group.findViewById(checkedId));
	}
}
