/*
 * Receives the loaded article for the detail screen and stores it on the activity. It then
 * refreshes the header, action buttons and list adapter, and requests the first page of the
 * current section. When the screen was opened to reply, it also opens the reply popup once, or
 * asks the user to log in first.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.ArticleModel;
import com.quararex.dna.utils.LoginManager;
import com.quararex.dna.utils.ToastUtils;

/**
 * 获取动态详情成功回调。
 *
 */
class ArticleDetailLoadCallback implements com.android.volley.Response.Listener<ArticleModel> {
	final DynamicDetailActivity detailActivity;

	ArticleDetailLoadCallback(DynamicDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onResponse(ArticleModel response) {
		// The dialog is dismissed before any check, so it closes on null, failing and successful
		// responses alike.
		if (detailActivity.progressDialog != null) {
			detailActivity.progressDialog.dismiss();
		}
		if (response == null) {
			ToastUtils.showToast(detailActivity.activity, detailActivity.activity.getResources().getString(R.string.unknow_error));
			return;
		}
		if (response.ReturnCode == 0) {
			detailActivity.article = response.ReturnObject;
			detailActivity.bindArticle();
			detailActivity.updateActionButtons();
			detailActivity.listAdapter.setArticle(detailActivity.article);
			detailActivity.listAdapter.notifyDataSetChanged();
			// Starts the current section from id 0 with the flag true, the same call used to
			// reload after a reply.
			detailActivity.loadList(detailActivity.currentSection, 0, true);
			if (detailActivity.replyOnOpen) {
				// The flag is cleared before the login check, so the reply request fires at most
				// once. If login is needed, the popup is not opened afterwards.
				detailActivity.replyOnOpen = false;
				if (!LoginManager.isLoggedIn(detailActivity.activity)) {
					LoginManager.login(detailActivity.activity, null);
				} else {
					ReplyDialogs.showReplyPopup(
							detailActivity.activity,
							1,
							detailActivity.article.ArticleId,
							-1,
							-1,
							detailActivity.article.UserInfo.UserName,
							false,
							new CommentPostedCallback(this));
				}
			}
		} else {
			ToastUtils.showToast(detailActivity.activity, response.Message);
		}
	}
}
