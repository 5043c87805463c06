/*
 * Starts the purchase through ShakeFragment.buyActiveCode; the dialog itself is not touched here.
 */
package com.nornetia.borderlandsol.shake;

import android.content.DialogInterface;

/** Buying is confirmed. */
class BuyConfirmClickListener implements DialogInterface.OnClickListener {
	final ShakeFragment fragment;

	BuyConfirmClickListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.buyActiveCode();
	}
}
