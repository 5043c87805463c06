/*
 * Hides the soft keyboard of the focused view once the reply dialog is dismissed, however it was
 * closed.
 */
package com.nornetia.borderlandsol.dynamic;

import android.content.Context;
import android.content.DialogInterface;

import com.quararex.dna.utils.KeyboardUtils;

class ReplyDismissListener implements DialogInterface.OnDismissListener {

	private final Context context;

	ReplyDismissListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		KeyboardUtils.hideKeyboardOfFocus(context);
	}

}
