/*
 * Builds the result of AtActivity; selectedIds holds row indexes into items, taken in the order
 * selectedIds yields them.
 */
package com.nornetia.borderlandsol.status;

import android.content.Intent;
import android.view.View;

/** Returns "@name " for each ticked friend as the extra "at". */
class AtConfirmClickListener implements View.OnClickListener {
	final AtActivity activity;

	AtConfirmClickListener(AtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StringBuilder at = new StringBuilder();
		for (int position : activity.selectedIds) {
			// Rows 0 and 2 with nicknames x and y give "@x @y ", with a trailing space; nothing
			// ticked gives "".
			at.append("@").append(activity.items.get(position).FUser.NickName).append(" ");
		}
		activity.setResult(AtActivity.RESULT_OK, new Intent().putExtra("at", at.toString()));
		activity.finish();
	}
}
