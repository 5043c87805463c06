/*
 * Runs the chosen entry of FindFriendsActivity's popup menu, closing the popup first.
 */
package com.nornetia.borderlandsol.friends;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.quararex.dna.utility.BuilderIntent;

/** The menu: 0 searches for players, 1 clears one's position. */
class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {
	final FindFriendsActivity activity;
	private final PopupWindow window;

	PopupMenuItemClickListener(FindFriendsActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup closes before either action, so it is already gone when the search screen
		// opens or the clear request's wait begins.
		window.dismiss();
		// Any other position only closes the menu.
		if (position == 0) {
			new BuilderIntent(activity, FriendsSearchActivity.class).start();
		} else if (position == 1) {
			activity.clearPosition();
		}
	}
}
