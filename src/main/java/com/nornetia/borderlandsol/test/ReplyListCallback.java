/*
 * Receives the page of replies to a reply, requested by getReplyReplies. It logs the size of the
 * ReturnObject list or that the list is null, and it shows the unknown-error toast when the whole
 * response is null.
 */
package com.nornetia.borderlandsol.test;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.CommentListModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;

class ReplyListCallback implements com.android.volley.Response.Listener<CommentListModel>{
	
	final TestAPIActivity activity;

	ReplyListCallback(TestAPIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CommentListModel resp) {
		if(resp != null){
			// The list is raw, and only its size is used.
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
