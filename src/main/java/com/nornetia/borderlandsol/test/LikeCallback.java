/*
 * Listener for likeArticle's ReturnModel: a non-null response is accepted without inspection,
 * while a null one shows the unknown-error toast through the activity's context.
 */
package com.nornetia.borderlandsol.test;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class LikeCallback implements com.android.volley.Response.Listener<ReturnModel>{
	
	final TestAPIActivity activity;

	LikeCallback(TestAPIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel resp) {
		if(resp == null){
			ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
