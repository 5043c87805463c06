/*
 * Receives the user's own ranking place text for RankingListActivity and passes it on through
 * updateMyPlaceText.
 */
package com.nornetia.borderlandsol.discover;

import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class MyPlaceCallback implements com.android.volley.Response.Listener<ReturnModel> {

	final RankingListActivity activity;
	
	MyPlaceCallback(RankingListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(ReturnModel result) {
		if(activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}

		if(result != null) {
			if(result.ReturnCode == 0) {
				// On success ReturnObject must be a String or null, or the cast throws
				// ClassCastException; a null result only closes the dialog.
				activity.myPlaceText = (String) result.ReturnObject;
				activity.updateMyPlaceText();
			} else {
				ToastUtils.showToast(activity.context, result.Message);
			}
		}
	}
}
