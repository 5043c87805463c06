/*
 * Loads the ranking categories into RankingListActivity, sorts them by their natural order, then
 * builds the names and selects a category.
 */
package com.nornetia.borderlandsol.discover;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.discover.model.RankingCategoryModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.Collections;

class RankingCategoriesCallback implements com.android.volley.Response.Listener<RankingCategoryModel> {

	final RankingListActivity activity;
	
	RankingCategoriesCallback(RankingListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(RankingCategoryModel result) {
		if(activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}

		if(result == null) {
			ToastUtils.showToast(activity.context, activity.context.getString(R.string.unknow_error));
		} else {
			if(result.ReturnCode == 0) {
				activity.categories = result.ReturnObject;

				// Sorting comes before buildCategoryNames and selectCategory, so the names and
				// selectedCategoryIndex follow the same sorted order.
				Collections.sort(activity.categories);

				activity.buildCategoryNames();
				activity.selectCategory();
			} else {
				ToastUtils.showToast(activity.context, result.Message);
			}
		}
	}
}
