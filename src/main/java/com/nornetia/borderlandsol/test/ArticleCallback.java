/*
 * Handles the article fetched by TestAPIActivity.getArticle: a non-null response logs the
 * ArticleId and Title of its ReturnObject, or notes that it is null, while a null response shows
 * the unknown-error string as a toast.
 */
package com.nornetia.borderlandsol.test;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.ArticleModel;
import com.nornetia.borderlandsol.dynamic.model.BaseArticle;
import com.quararex.dna.utils.ToastUtils;

class ArticleCallback implements com.android.volley.Response.Listener<ArticleModel>{
	
	final TestAPIActivity activity;

	ArticleCallback(TestAPIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ArticleModel resp) {
		if(resp != null){
			BaseArticle article = resp.ReturnObject;
			if(article != null){
				ToastUtils.logDebug(TestAPIActivity.TAG, "getUserInfo ArticleId:"+article.ArticleId+", Contents:"+article.Title);
			}else
				ToastUtils.logDebug(TestAPIActivity.TAG, "getUserInfo article is null");
		}else{
			// activity.activity is the Context set in TestAPIActivity.onCreate.
			ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
