/*
 * Handles the server's answer to a posted comment. It closes the loading dialog and the reply
 * dialog held in ReplyDialogs' static fields and shows the server message as a toast. On a zero
 * ReturnCode it passes the returned comment to the caller's ReplyCallback, with the type and list
 * position it was created with.
 */
package com.nornetia.borderlandsol.dynamic;

import android.content.Context;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.BaseComment;
import com.nornetia.borderlandsol.dynamic.model.CommentModel;
import com.quararex.dna.utils.ToastUtils;

class CommentSendCallback implements com.android.volley.Response.Listener<CommentModel> {
	
	private final Context context;
	private final ReplyDialogs.ReplyCallback callback;
	private final int type;
	private final int position;

	CommentSendCallback(Context context, ReplyDialogs.ReplyCallback callback, int type, int position) {
		this.context = context;
		this.callback = callback;
		this.type = type;
		this.position = position;
	}

	@Override
	public void onResponse(CommentModel model) {
		// Both dialogs close before the result is checked, so they close on success, on failure
		// and on a null response alike.
		if (ReplyDialogs.progressDialog != null) {
			ReplyDialogs.progressDialog.dismiss();
		}
		if (ReplyDialogs.dialog != null) {
			ReplyDialogs.dialog.dismiss();
		}
		
		if (model != null) {
			ToastUtils.showToast(context, model.Message);
			if (model.ReturnCode == 0) {
				BaseComment comment = model.ReturnObject;
				if (callback != null) {
					callback.onReplySent(type, position, comment);
				}
			}
		} else {
			ToastUtils.showToast(context, context.getString(R.string.unknow_error));
		}
	}
}
