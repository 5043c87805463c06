/*
 * Sets RepostActivity.scope from the radio group. The index counts every child of the group, so
 * checking its third child gives scope 2.
 */
package com.nornetia.borderlandsol.status;

import android.widget.RadioGroup;

/** Who may see the forward: the index of the checked choice. */
class RepostRadioListener implements RadioGroup.OnCheckedChangeListener {
	final RepostActivity activity;

	RepostRadioListener(RepostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.scope = group.indexOfChild(group.findViewById(checkedId));
	}
}
