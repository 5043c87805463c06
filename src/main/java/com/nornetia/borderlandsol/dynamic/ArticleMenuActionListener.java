/*
 * Dispatches the detail screen's menu picks by their title string: "report" opens the report
 * dialog for the article, and "delete" starts deleting it.
 */
package com.nornetia.borderlandsol.dynamic;

import com.quararex.dna.utils.ShareManager;

/**
 * 动态详情界面菜单操作：举报或删除。
 *
 */
class ArticleMenuActionListener implements ShareManager.ShareCallback {
	final DynamicDetailActivity detailActivity;

	ArticleMenuActionListener(DynamicDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onResult(String title, boolean canceled) {
		// Menu picks made before the article has loaded are ignored.
		if (detailActivity.article == null) {
			return;
		}
		if ("report".equals(title)) {
			ReportDialogs.showReportDialog(
					detailActivity.activity,
					1,
					detailActivity.article.ArticleId,
					-1,
					null);
		}
		if ("delete".equals(title)) {
			detailActivity.deleteArticle(detailActivity.article.ArticleId, detailActivity.article);
		}
	}
}
