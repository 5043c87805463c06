/*
 * Dialog button handler for ShakeFragment whose click runs no code, so choosing that button sends
 * no request.
 */
package com.nornetia.borderlandsol.discover;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

	final ShakeFragment fragment;
	
	DialogCancelListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
