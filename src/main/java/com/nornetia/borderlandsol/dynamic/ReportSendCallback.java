package com.nornetia.borderlandsol.dynamic;

import android.content.Context;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.CommentModel;
import com.quararex.dna.utils.ToastUtils;

class ReportSendCallback implements com.android.volley.Response.Listener<CommentModel> {
	
	private final Context a;
	private final ReportDialogs.ReportCallback b;
	private final int c;
	private final int d;

	ReportSendCallback(Context ctx, ReportDialogs.ReportCallback callback, int type, int replyId) {
		a = ctx;
		b = callback;
		c = type;
		d = replyId;
	}

	@Override
	public void onResponse(CommentModel model) {
		// Both dialogs close before the result is examined. onReported runs only on ReturnCode 0
		// with the type and replyId from sending.
		if (ReportDialogs.progressDialog != null) {
			ReportDialogs.progressDialog.dismiss();
		}
		if (ReportDialogs.dialog != null) {
			ReportDialogs.dialog.dismiss();
		}

		if (model != null) {
			ToastUtils.showToast(a, model.Message);
			if (model.ReturnCode == 0) {
				if (b != null) {
					b.onReported(c, d);
				}
			}
		} else {
			ToastUtils.showToast(a, a.getString(R.string.unknow_error));
		}
	}
}
