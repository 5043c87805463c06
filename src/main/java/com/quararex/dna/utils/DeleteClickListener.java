package com.quararex.dna.utils;

import android.view.View;

/**
 * The delete row: close the popup and hand the row's tag to the callback.
 */
class DeleteClickListener implements View.OnClickListener {
	final ShareManager owner;

	DeleteClickListener(ShareManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		if (owner.callback != null) {
			owner.callback.onResult((String) v.getTag(), false);
		}
	}
}
