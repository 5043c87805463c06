/*
 * Dismiss listener for a MainActivity2 popup whose onDismiss does nothing, so closing it without a
 * pick changes no state.
 */
package com.nornetia.borderlandsol.main;

import android.widget.PopupWindow;

/** Nothing changes when the choice is left open. */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final MainActivity2 activity;

	PopupDismissListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
	}
}
