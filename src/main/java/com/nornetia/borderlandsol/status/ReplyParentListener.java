/*
 * Mirrors the check box into RepostActivity.isReply as an int on every change: 1 when ticked, 0
 * when not.
 */
package com.nornetia.borderlandsol.status;

import android.widget.CompoundButton;

/** Ticked, the forward also counts as a reply to the original post. */
class ReplyParentListener implements CompoundButton.OnCheckedChangeListener {
	final RepostActivity activity;

	ReplyParentListener(RepostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.isReply = isChecked ? 1 : 0;
	}
}
