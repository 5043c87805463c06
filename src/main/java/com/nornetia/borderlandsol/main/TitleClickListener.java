/*
 * Forwards a click on MainActivity2's title to showPopup, passing the clicked view along.
 */
package com.nornetia.borderlandsol.main;

import android.view.View;

/** The status tab's title offers which posts to show. */
class TitleClickListener implements View.OnClickListener {
	final MainActivity2 activity;

	TitleClickListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPopup(v);
	}
}
