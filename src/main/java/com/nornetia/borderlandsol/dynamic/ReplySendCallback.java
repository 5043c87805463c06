package com.nornetia.borderlandsol.dynamic;

import android.content.Context;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.BaseComment;
import com.nornetia.borderlandsol.dynamic.model.CommentModel;
import com.quararex.dna.utils.ToastUtils;

class ReplySendCallback implements com.android.volley.Response.Listener<CommentModel> {
	private final Context a;
	private final ReplyDialogs.ReplyCallback b;
	private final int c;
	private final int d;

	ReplySendCallback(Context ctx, ReplyDialogs.ReplyCallback callback, int type, int position) {
		a = ctx;
		b = callback;
		c = type;
		d = position;
	}

	/**
	 * Mirrors CommentSendCallback. Both dialogs close first, and the server message is always
	 * shown. The caller is notified only when ReturnCode is 0.
	 */
	@Override
	public void onResponse(CommentModel model) {
		if (ReplyDialogs.progressDialog != null) {
			ReplyDialogs.progressDialog.dismiss();
		}
		if (ReplyDialogs.dialog != null) {
			ReplyDialogs.dialog.dismiss();
		}
		
		if (model != null) {
			ToastUtils.showToast(a, model.Message);
			if (model.ReturnCode == 0) {
				BaseComment comment = model.ReturnObject;
				if (b != null) {
					b.onReplySent(c, d, comment);
				}
			}
		} else {
			ToastUtils.showToast(a, a.getString(R.string.unknow_error));
		}
	}

}
