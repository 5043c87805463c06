/*
 * Listener for getPublicTimeline: a returned ArticleListModel is not inspected, and only a null
 * response is acted on, by showing the unknown-error toast through the activity's context.
 */
package com.nornetia.borderlandsol.test;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.ArticleListModel;
import com.quararex.dna.utils.ToastUtils;

class PublicTimelineCallback implements com.android.volley.Response.Listener<ArticleListModel>{
	
	final TestAPIActivity activity;

	PublicTimelineCallback(TestAPIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ArticleListModel resp) {
		if(resp == null){
			ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
