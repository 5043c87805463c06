/*
 * Handles loading the comment whose replies ReplyListActivity shows. On success it stores the
 * comment, binds the header and loads replies from lastId. If doReply was set, the flag is
 * cleared. Then either the login screen opens, or the reply popup is shown for childReplyId and
 * childReplyUsername.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.CommentModel;
import com.quararex.dna.utils.LoginManager;
import com.quararex.dna.utils.ToastUtils;

class ReplyListLoadCallback implements com.android.volley.Response.Listener<CommentModel> {
	
	final ReplyListActivity activity;

	ReplyListLoadCallback(ReplyListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(CommentModel model) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		
		if (model != null) {
			int code = model.ReturnCode;
			if (code == 0) {
				activity.reply = model.ReturnObject;
				activity.bindHeader();
				activity.loadReplies(activity.lastId);
			
				if (activity.doReply) {
					activity.doReply = false;
					if (!LoginManager.isLoggedIn(activity.activity)) {
						LoginManager.login(activity.activity, null);
					} else {
						// Position -1 is passed, and ReplyListSentCallback does not read the
						// position.
						ReplyDialogs.showReplyPopup(activity.activity, ReplyDialogs.TYPE_REPLY,
								activity.reply.ArticleId, activity.childReplyId,
								-1, activity.childReplyUsername, activity.showAt,
								new ReplyListSentCallback(this));
					}
				}
			} else {
				ToastUtils.showToast(activity.activity, model.Message);
			}
		} else {
			ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
