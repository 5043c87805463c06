/*
 * Dismiss listener for the report dialog that does nothing when the dialog closes.
 */
package com.nornetia.borderlandsol.dynamic;

import android.content.DialogInterface;

class ReportDismissListener implements DialogInterface.OnDismissListener {

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
