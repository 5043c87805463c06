package com.nornetia.borderlandsol.test;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.BaseComment;
import com.nornetia.borderlandsol.dynamic.model.CommentModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * Logs the returned ArticleId and ReplyId next to the replyId this request was made with, so the
 * two can be compared. A null response shows the unknown-error toast; a failed reply, with no
 * ReturnObject, logs nothing.
 */
class ReplyCallback implements com.android.volley.Response.Listener<CommentModel>{
	
	final TestAPIActivity activity;
	private final int replyId;

	ReplyCallback(TestAPIActivity activity, int replyId) {
		this.activity = activity;
		this.replyId = replyId;
	}

	@Override
	public void onResponse(CommentModel resp) {
		if(resp != null){
			BaseComment reply = resp.ReturnObject;
			if (reply != null)
				ToastUtils.logDebug(TestAPIActivity.TAG, "sendDynamic articleIid:"+reply.ArticleId+", id:"+reply.ReplyId+",replayId:"+replyId);
		}else{
			ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
