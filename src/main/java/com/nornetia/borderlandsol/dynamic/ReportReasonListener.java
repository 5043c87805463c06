/*
 * Turns the tapped row of the report reason list into a report request, passing the stored type,
 * article id and reply id to ReportDialogs.sendReport.
 */
package com.nornetia.borderlandsol.dynamic;

import android.content.Context;
import android.content.DialogInterface;

class ReportReasonListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	private final ReportDialogs.ReportCallback callback;
	private final int type;
	private final int articleId;
	private final int replyId;

	ReportReasonListener(Context context, ReportDialogs.ReportCallback callback, int type,
			int articleId, int replyId) {
		this.context = context;
		this.callback = callback;
		this.type = type;
		this.articleId = articleId;
		this.replyId = replyId;
	}

	/**
	 * For example, the third row arrives as which 2 and is sent as reason 3.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// reason codes start at 1
		ReportDialogs.sendReport(context, callback, type, articleId, which + 1, replyId);
	}
}
