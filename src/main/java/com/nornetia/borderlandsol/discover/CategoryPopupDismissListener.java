/*
 * Dismiss listener for the ranking category popup; closing the popup runs no code and changes
 * nothing in RankingListActivity.
 */
package com.nornetia.borderlandsol.discover;

import android.widget.PopupWindow;

class CategoryPopupDismissListener implements PopupWindow.OnDismissListener {

	final RankingListActivity activity;
	
	CategoryPopupDismissListener(RankingListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
	}
}
