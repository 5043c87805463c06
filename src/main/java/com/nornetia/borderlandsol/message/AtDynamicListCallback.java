package com.nornetia.borderlandsol.message;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.ArticleListModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * Handles one page of the @ list, paging by the server timestamp rather than by an item id.
 */
class AtDynamicListCallback implements com.android.volley.Response.Listener<ArticleListModel> {
	final AtDynamicListActivity activity;
	
	AtDynamicListCallback(AtDynamicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ArticleListModel result) {
		// Set on every outcome, so paging can be retried whether or not the request succeeded.
		activity.canLoadMore = true;
		if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
    	activity.footerView.setVisibility(View.GONE);
    	activity.listView.onRefreshComplete();
    	if (result != null) {
    		if (result.ReturnCode == 0) {
    			// A timestamp of 0 marks a fresh load, so old rows are dropped before new ones are
    			// added.
    			if (activity.timestamp == 0) activity.articles.clear();
    			if (result.ReturnObject != null && result.ReturnObject.list != null && result.ReturnObject.list.size() > 0) {
    				activity.timestamp = result.ReturnObject.ts;
    				activity.articles.addAll(result.ReturnObject.list);
    			} else {
    				// An empty page leaves the timestamp as it was and stops further paging; after a
    				// refresh it also empties the list.
    				activity.reachedEnd = true;
    			}
    			if (activity.adapter != null) {
    				activity.adapter.notifyDataSetChanged();
    			}
    		} else {
    			activity.reachedEnd = true;
    			ToastUtils.show(activity.context, result.Message);
    		}
    	} else {
    		activity.reachedEnd = true;
    		ToastUtils.show(activity.context, activity.context.getString(R.string.unknow_error));
    	}
	}
}
