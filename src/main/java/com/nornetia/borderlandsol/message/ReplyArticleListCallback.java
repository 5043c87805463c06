package com.nornetia.borderlandsol.message;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.message.model.ReplyArticleListModel;
import com.quararex.dna.utils.ToastUtils;

class ReplyArticleListCallback implements com.android.volley.Response.Listener<ReplyArticleListModel> {
	final ReplyDynamicListActivity activity;
	
	ReplyArticleListCallback(ReplyDynamicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReplyArticleListModel result) {
		// Set on every outcome, so paging can be retried whether or not the request succeeded.
		activity.canLoadMore = true;
		if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
    	activity.footerView.setVisibility(View.GONE);
    	activity.listView.onRefreshComplete();
    	if (result != null) {
    		if (result.ReturnCode == 0) {
    			// lastId 0 marks a fresh load, so old replies are replaced rather than extended.
    			if (activity.lastId == 0) activity.articles.clear();
    			if (result.ReturnObject != null && result.ReturnObject.size() > 0) {
    				// The last row's ReplyId is the cursor; rows with ids 70, 64, 60 leave lastId
    				// 60.
    				activity.lastId = result.ReturnObject.get(result.ReturnObject.size() - 1).ReplyId;
    				activity.articles.addAll(result.ReturnObject);
    			} else {
    				// An empty page stops paging; after a refresh it also empties the list.
    				activity.reachedEnd = true;
    			}
    			if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
    		} else {
    			activity.reachedEnd = true;
    			ToastUtils.show(activity.context, result.Message);
    		}
    	} else {
    		// A null result counts as an error: paging stops and a generic message is shown.
    		activity.reachedEnd = true;
    		ToastUtils.show(activity.context, activity.context.getString(R.string.unknow_error));
    	}
	}
}
