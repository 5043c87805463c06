/*
 * Dialog button handler that sends the buy-code request through ShakeFragment.requestBuyCode,
 * whichever button index it receives.
 */
package com.nornetia.borderlandsol.discover;

import android.content.DialogInterface;

class BuyCodeDialogListener implements DialogInterface.OnClickListener {

	final ShakeFragment fragment;
	
	BuyCodeDialogListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.requestBuyCode();
	}
}
