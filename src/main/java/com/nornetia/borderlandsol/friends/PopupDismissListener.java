/*
 * Is attached to FindFriendsActivity's popup menu, and its dismiss callback has an empty body.
 */
package com.nornetia.borderlandsol.friends;

import android.widget.PopupWindow;

/** Nothing stays to undo when the menu closes. */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final FindFriendsActivity activity;

	PopupDismissListener(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
	}
}
