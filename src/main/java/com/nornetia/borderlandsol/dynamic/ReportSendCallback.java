/*
 * Handles the report response. It closes ReportDialogs' loading and choice dialogs, and toasts the
 * server message or an unknown-error text when the model is null. On ReturnCode 0 it calls
 * onReported with the type and the reply id captured when the dialog was opened.
 */
package com.nornetia.borderlandsol.dynamic;

import android.content.Context;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.CommentModel;
import com.quararex.dna.utils.ToastUtils;

class ReportSendCallback implements com.android.volley.Response.Listener<CommentModel> {
	
	private final Context context;
	private final ReportDialogs.ReportCallback callback;
	private final int type;
	private final int replyId;

	ReportSendCallback(Context context, ReportDialogs.ReportCallback callback, int type, int replyId) {
		this.context = context;
		this.callback = callback;
		this.type = type;
		this.replyId = replyId;
	}

	@Override
	public void onResponse(CommentModel model) {
		if (ReportDialogs.progressDialog != null) {
			ReportDialogs.progressDialog.dismiss();
		}
		if (ReportDialogs.dialog != null) {
			ReportDialogs.dialog.dismiss();
		}

		if (model != null) {
			ToastUtils.showToast(context, model.Message);
			if (model.ReturnCode == 0) {
				// The callback is optional, and a null one simply skips the notification.
				if (callback != null) {
					callback.onReported(type, replyId);
				}
			}
		} else {
			ToastUtils.showToast(context, context.getString(R.string.unknow_error));
		}
	}
}
