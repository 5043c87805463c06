/*
 * First step of reporting: this shows the dialog, and ReportConfirmListener on its confirm sends
 * the report.
 */
package com.nornetia.borderlandsol.status;

import android.view.View;

/** Asks before reporting the article. */
class ReportClickListener implements View.OnClickListener {
	final ArticleActivity activity;

	ReportClickListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showReportDialog();
	}
}
