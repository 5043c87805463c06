/*
 * Merges a batch of posts from a Volley response into the personal page's list, using a timestamp
 * cursor instead of a page number. It ends the dialog, footer and refresh state, sets
 * articlesLoadable, and keeps the response's ts for the next load-more request. An empty batch or
 * any failure sets the activity's loading flag.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.ArticleListModel;
import com.quararex.dna.utils.ToastUtils;

class PersonalArticleListCallback implements com.android.volley.Response.Listener<ArticleListModel> {
    final PersonalDynamicActivity activity;

    PersonalArticleListCallback(PersonalDynamicActivity pa) {
        activity = pa;
    }

    @Override
    public void onResponse(ArticleListModel response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.footerView.setVisibility(View.GONE);
        activity.articleListView.onRefreshComplete();
        activity.articlesLoadable = true;
        if (response != null) {
            if (response.ReturnCode == 0) {
                if (response.ReturnObject != null) {
                    // A lastTimestamp of 0 marks the first batch after a refresh, so old posts are
                    // replaced rather than appended.
                    if (activity.lastTimestamp == 0) {
                        activity.articles.clear();
                    }
                    // Updated before the emptiness check, so the cursor follows the server even
                    // when the batch holds no posts.
                    activity.lastTimestamp = response.ReturnObject.ts;
                    if (response.ReturnObject.list == null || response.ReturnObject.list.size() == 0) {
                        activity.loading = true;
                    } else {
                        activity.articles.addAll(response.ReturnObject.list);
                    }
                    activity.articleAdapter.setArticles(activity.articles);
                    activity.articleAdapter.notifyDataSetChanged();
                }
            } else {
                activity.loading = true;
                ToastUtils.show(activity.activity, response.Message);
            }
        } else {
            activity.loading = true;
            ToastUtils.show(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }
}
