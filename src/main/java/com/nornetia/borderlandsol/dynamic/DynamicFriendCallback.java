/*
 * Handles the result of a friend action on an article shown in DynamicDetailActivity. It toasts
 * the server message, raises the article's FriendStatus on success, and always asks the activity
 * to redraw its follow button.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.nornetia.borderlandsol.dynamic.model.BaseArticle;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class DynamicFriendCallback implements DynamicActionHelper.ActionCallback {
	
	private final BaseArticle article;
	final DynamicDetailActivity activity;

	DynamicFriendCallback(DynamicDetailActivity activity, BaseArticle article) {
		this.activity = activity;
		this.article = article;
	}

	@Override
	public void onResult(ReturnModel model) {
		if (model != null) {
			ToastUtils.showToast(activity.context, model.Message);
			int code = model.ReturnCode;
			if (code == 0) {
				// Only a zero ReturnCode advances the status, for example from 0 to 1. The button
				// is refreshed after a failure too and then shows the unchanged value.
				article.FriendStatus ++;
			}
		} else {
			ToastUtils.showToast(activity.context, activity.context.getString(R.string.unknow_error));
		}
		activity.updateFollowButton();
	}
}
