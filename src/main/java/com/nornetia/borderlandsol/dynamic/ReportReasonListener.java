package com.nornetia.borderlandsol.dynamic;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Holds the ids of the reported item until a reason is picked. For example, the third reason
 * (which = 2) goes out as code 3.
 */
class ReportReasonListener implements DialogInterface.OnClickListener {
	
	private final Context a;
	private final ReportDialogs.ReportCallback b;
	private final int c;
	private final int d;
	private final int e;

	ReportReasonListener(Context ctx, ReportDialogs.ReportCallback callback, int type,
			int articleId, int replyId) {
		a = ctx;
		b = callback;
		c = type;
		d = articleId;
		e = replyId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// reason codes start at 1
		ReportDialogs.sendReport(a, b, c, d, which + 1, e);
	}
}
