/*
 * Only closes the buy dialog; no request is sent and ShakeFragment is left as it was.
 */
package com.nornetia.borderlandsol.shake;

import android.content.DialogInterface;

/** Buying is called off. */
class BuyCancelClickListener implements DialogInterface.OnClickListener {
	final ShakeFragment fragment;

	BuyCancelClickListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
