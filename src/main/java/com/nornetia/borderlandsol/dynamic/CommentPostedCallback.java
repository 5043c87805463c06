/*
 * Reacts to a reply sent from the popup opened when the detail screen loads. It bumps the
 * article's reply count and, in section 2, reloads the list from id 0 when fewer than 10 comments
 * are held.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.dynamic.model.BaseComment;

/**
 * 弹出窗回复动态后回调。
 *
 */
class CommentPostedCallback implements ReplyDialogs.ReplyCallback {
	final ArticleDetailLoadCallback owner;

	CommentPostedCallback(ArticleDetailLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onReplySent(int replyType, int id, BaseComment comment) {
		if (comment != null) {
			owner.detailActivity.article.ReplyCount++;
			// For example, with 4 comments loaded the list reloads from the start, while with 10
			// or more it is left as it is.
			if (owner.detailActivity.currentSection == 2 &&
					(owner.detailActivity.comments == null || owner.detailActivity.comments.size() < 10)) {
				owner.detailActivity.setLastId(owner.detailActivity.currentSection, 0);
				owner.detailActivity.loadList(
						owner.detailActivity.currentSection,
						owner.detailActivity.getLastId(owner.detailActivity.currentSection),
						true);
			}
		}
	}
}
