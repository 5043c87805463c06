/*
 * Appends a page of topic articles to TopicDynamicActivity. It closes the loading dialog, ends the
 * refresh animation and marks the activity idle. On success it saves the returned ts as
 * lastTimestamp for the next request and adds the page's articles.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.ArticleListModel;
import com.quararex.dna.utils.ToastUtils;

class TopicArticleCallback implements com.android.volley.Response.Listener<ArticleListModel> {
	final TopicDynamicActivity acivity;
	
	TopicArticleCallback(TopicDynamicActivity acitivty) {
		this.acivity = acitivty;
	}
	@Override
	public void onResponse(ArticleListModel model) {
		if (acivity.loadingDialog != null) {
			acivity.loadingDialog.dismiss();
		}
		acivity.listView.onRefreshComplete();
		acivity.idle = true;

		
		if (model != null) {
			int code = model.ReturnCode;
			if (code == 0) {
				if (model.ReturnObject != null) {
					// lastTimestamp is updated even when the list is empty, and an empty list sets
					// reachedEnd. Error codes and null responses also set reachedEnd and show a
					// toast.
					acivity.lastTimestamp = model.ReturnObject.ts;
					if (model.ReturnObject.list != null 
							&& model.ReturnObject.list.size() != 0) {
						acivity.articles.addAll(model.ReturnObject.list);
					} else {
						acivity.reachedEnd = true;
					}
					acivity.adapter.setArticles(acivity.articles);
					acivity.adapter.notifyDataSetChanged();
				}
			} else {
				acivity.reachedEnd = true;
				ToastUtils.showToast(acivity.context, model.Message);
			}
		} else {
			acivity.reachedEnd = true;
			ToastUtils.showToast(acivity.context, acivity.context.getString(R.string.unknow_error));
		}
	}
}
