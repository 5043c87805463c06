/*
 * Closes the owning manager's share popup when the cancel button is clicked.
 */
package com.quararex.dna.utils;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ShareManager owner;

	CancelClickListener(ShareManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
