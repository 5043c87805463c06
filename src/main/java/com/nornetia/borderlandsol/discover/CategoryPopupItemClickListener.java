/*
 * Applies a category picked from the popup to RankingListActivity. The popup is closed first, then
 * the clicked position becomes selectedCategoryIndex and selectCategory runs, so positions must
 * follow the order of the category names the popup shows.
 */
package com.nornetia.borderlandsol.discover;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class CategoryPopupItemClickListener implements AdapterView.OnItemClickListener {

	final RankingListActivity activity;
	private final PopupWindow popupWindow;
	
	CategoryPopupItemClickListener(RankingListActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		if(popupWindow != null) {
			popupWindow.dismiss();
		}
		
		activity.selectedCategoryIndex = position;
		activity.selectCategory();
	}
}
