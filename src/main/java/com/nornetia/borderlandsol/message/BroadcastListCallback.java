package com.nornetia.borderlandsol.message;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.message.model.BroadcastListModel;
import com.quararex.dna.utils.ToastUtils;

class BroadcastListCallback implements com.android.volley.Response.Listener<BroadcastListModel> {
	final BroadcastListActivity activity;
	
	BroadcastListCallback(BroadcastListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BroadcastListModel result) {
		activity.canLoadMore = true;
		if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
    	activity.footerView.setVisibility(View.GONE);
    	activity.listView.onRefreshComplete();
    	if (result != null) {
    		if (result.ReturnCode == 0) {
    			// lastId 0 marks a fresh load set by the refresh listener, so old items are
    			// replaced, not extended.
    			if (activity.lastId == 0) activity.items.clear();
    			if (result.ReturnObject != null && result.ReturnObject.size() > 0) {
    				// The last row's SystemMessageId is the cursor; rows with ids 40, 35, 31 leave
    				// lastId 31.
    				activity.lastId = result.ReturnObject.get(result.ReturnObject.size() - 1).SystemMessageId;
    				activity.items.addAll(result.ReturnObject);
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
