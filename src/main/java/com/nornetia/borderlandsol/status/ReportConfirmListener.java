/*
 * Second step after ReportClickListener: the confirm button calls ArticleActivity.reportArticle.
 */
package com.nornetia.borderlandsol.status;

import android.content.DialogInterface;

/** Confirmed: the report is sent. */
class ReportConfirmListener implements DialogInterface.OnClickListener {
	final ArticleActivity activity;

	ReportConfirmListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.reportArticle();
	}
}
