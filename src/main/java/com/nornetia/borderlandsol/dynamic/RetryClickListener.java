/*
 * A click on the bound view asks the detail activity to share the current article.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {
	final DynamicDetailActivity detailActivity;

	RetryClickListener(DynamicDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View v) {
		detailActivity.shareArticle();
	}
}
