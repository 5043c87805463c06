/*
 * Opens SendActivity from MainActivity2 under REPOST_REQUEST_CODE, so the answer arrives in that
 * activity's onActivityResult with this code, and any work done on return lives there.
 */
package com.nornetia.borderlandsol.main;

import android.content.Intent;
import android.view.View;

import com.nornetia.borderlandsol.status.SendActivity;

/** Writes a new post; coming back, the status tab is shown again and refreshed. */
class SendClickListener implements View.OnClickListener {
	final MainActivity2 activity;

	SendClickListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, SendActivity.class), MainActivity2.REPOST_REQUEST_CODE);
	}
}
