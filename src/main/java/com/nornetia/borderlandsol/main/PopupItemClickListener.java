/*
 * Applies a filter picked in MainActivity2's popup, then reloads the status fragment with it.
 */
package com.nornetia.borderlandsol.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/** All posts (0) or the friends' (1): the title says which, and the status tab reloads. */
class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity2 activity;
	final PopupWindow window;

	PopupItemClickListener(MainActivity2 activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		window.dismiss();
		activity.statusMode = position;
		// position indexes categoryNames, so the popup's rows must follow that array's order.
		activity.titleView.setText(activity.categoryNames[position]);
		// Only position 1 turns friendsOnly on; every other row clears it.
		activity.statusFragment.friendsOnly = position == 1;
		activity.statusFragment.refresh(10);
	}
}
