/*
 * Applies the result of a friend-status action on an article. The server message is toasted, a
 * zero return code sets the article's FriendStatus to 0, and the follow button is refreshed
 * afterwards.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.nornetia.borderlandsol.dynamic.model.BaseArticle;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 好友状态操作回调。
 *
 */
class ArticleFriendStatusCallback implements DynamicActionHelper.ActionCallback {
	final DynamicDetailActivity detailActivity;
	private final BaseArticle article;

	ArticleFriendStatusCallback(DynamicDetailActivity activity, BaseArticle article) {
		this.detailActivity = activity;
		this.article = article;
	}

	@Override
	public void onResult(ReturnModel result) {
		if (result != null) {
			ToastUtils.showToast(detailActivity.activity, result.Message);
			if (result.ReturnCode == 0) {
				article.FriendStatus = 0;
			}
		} else {
			ToastUtils.showToast(detailActivity.activity, detailActivity.activity.getString(R.string.unknow_error));
		}
		// Runs on success, failure and a null result alike, so the button always shows the
		// article's current FriendStatus.
		detailActivity.updateFollowButton();
	}
}
