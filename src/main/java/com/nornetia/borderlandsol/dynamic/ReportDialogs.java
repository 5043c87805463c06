/*
 * Lets the user report an article or a comment. showReportDialog lists the reasons from a string
 * array. The chosen row goes through ReportReasonListener to sendReport, which posts form
 * parameters and passes the response to ReportSendCallback. The open dialog and the loading dialog
 * are kept in static fields so that callback can close them.
 */
package com.nornetia.borderlandsol.dynamic;

import android.app.AlertDialog;
import android.content.Context;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.CommentModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ReportDialogs {
	
	public static final int TYPE_ARTICLE = 1;
	public static final int TYPE_COMMENT = 2;

	static LoadingDialog progressDialog = null;
	static android.app.AlertDialog dialog = null;
	public static final String TAG = ReportDialogs.class.getName();

	public static void showReportDialog(final Context ctx, final int type,
			final int articleId, final int replyId,
			final ReportCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(ctx.getString(R.string.please_choose_report_reason));
		builder.setItems(R.array.report_reasons, new ReportReasonListener(ctx, callback, type, articleId, replyId));
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new ReportDismissListener());
		dialog.show();
	}

	static void sendReport(Context ctx, final ReportCallback callback,
			final int type, final int articleId, final int reasonCode, final int replyId) {
		// The type is sent as reportCode and articleId as fkeyValue. For example, type 2, article
		// 7 and the first reason give reportCode=2, fkeyValue=7 and reportReasoncode=1. replyId is
		// passed only to the callback.
		String url = UrlBuilder.identity(ctx, "/api/Dynamic/Report") + "?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("reportCode", "" + type);
		params.put("fkeyValue", "" + articleId);
		params.put("reportReasoncode", "" + reasonCode);

		progressDialog = new LoadingDialog(ctx);
		progressDialog.show();
		DnaApi.post(ctx, url, params, new ReportSendCallback(ctx, callback, type,replyId), null,
				CommentModel.class, progressDialog);
	}

	public interface ReportCallback {
		public void onReported(int type, int id);
	}
}
