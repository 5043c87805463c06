/*
 * Gives the same reaction as the popup reply, but for replies sent from the detail screen's bottom
 * bar: a non-null comment increments ReplyCount and may trigger a reload.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.dynamic.model.BaseComment;

/**
 * 动态底部回复动态后回调。
 *
 */
class DynamicCommentPostedCallback implements ReplyDialogs.ReplyCallback {
	final DynamicDetailActivity detailActivity;

	DynamicCommentPostedCallback(DynamicDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onReplySent(int replyType, int id, BaseComment comment) {
		if (comment != null) {
			detailActivity.article.ReplyCount++;
			// 回复后重新加载当前标签的列表
			if (detailActivity.currentSection == 2 &&
					(detailActivity.comments == null || detailActivity.comments.size() < 10)) {
				// Resetting the last id to 0 before reading it back makes loadList fetch section 2
				// from its first page.
				detailActivity.setLastId(detailActivity.currentSection, 0);
				detailActivity.loadList(
						detailActivity.currentSection,
						detailActivity.getLastId(detailActivity.currentSection),
						true);
			}
		}
	}
}
