/*
 * Click handler shared by the share popup's rows; the row's view tag says which action was picked.
 */
package com.quararex.dna.utils;

import android.view.View;

/**
 * Collect and report rows: close the popup and hand the row's tag to the callback.
 */
class CollectReportClickListener implements View.OnClickListener {
	final ShareManager owner;

	CollectReportClickListener(ShareManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The popup is already closed when the callback runs, and the flag passed is always false;
		// a tag that isn't a String or null fails the cast.
		owner.dismiss();
		if (owner.callback != null) {
			owner.callback.onResult((String) v.getTag(), false);
		}
	}
}
