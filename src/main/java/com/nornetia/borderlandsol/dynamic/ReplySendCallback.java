/*
 * Response listener for sendReply. It dismisses the loading dialog and the reply dialog held in
 * ReplyDialogs' static fields. It toasts the server message, or an unknown-error text when the
 * model is null. It passes the new comment to the ReplyCallback only when ReturnCode is 0 and a
 * callback was given.
 */
package com.nornetia.borderlandsol.dynamic;

import android.content.Context;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.BaseComment;
import com.nornetia.borderlandsol.dynamic.model.CommentModel;
import com.quararex.dna.utils.ToastUtils;

class ReplySendCallback implements com.android.volley.Response.Listener<CommentModel> {
	private final Context context;
	private final ReplyDialogs.ReplyCallback callback;
	private final int type;
	private final int position;

	ReplySendCallback(Context context, ReplyDialogs.ReplyCallback callback, int type, int position) {
		this.context = context;
		this.callback = callback;
		this.type = type;
		this.position = position;
	}

	@Override
	public void onResponse(CommentModel model) {
		if (ReplyDialogs.progressDialog != null) {
			ReplyDialogs.progressDialog.dismiss();
		}
		if (ReplyDialogs.dialog != null) {
			ReplyDialogs.dialog.dismiss();
		}
		
		if (model != null) {
			ToastUtils.showToast(context, model.Message);
			// A nonzero code produces only the toast, and the caller is not notified.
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
