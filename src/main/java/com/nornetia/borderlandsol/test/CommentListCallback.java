/*
 * Receives the reply page requested by TestAPIActivity.getReplies and logs the size of its
 * ReturnObject list, or that the list is null; a null response instead shows the unknown-error
 * toast through the activity's context.
 */
package com.nornetia.borderlandsol.test;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.CommentListModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;

class CommentListCallback implements com.android.volley.Response.Listener<CommentListModel>{
	
	final TestAPIActivity activity;

	CommentListCallback(TestAPIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CommentListModel resp) {
		if(resp != null){
			// The list is raw, and only size() is read, so the element type does not matter here.
			List replies = resp.ReturnObject;
			if(replies != null){
				ToastUtils.logDebug(TestAPIActivity.TAG, "getDynimacReplies reply size:"+replies.size());
			}else
				ToastUtils.logDebug(TestAPIActivity.TAG, "getDynimacReplies replies is null");
		}else{
			ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
