/*
 * Appends one page of replies to ReplyListActivity. It always ends the pull-to-refresh animation,
 * marks the activity idle and hides the footer. A non-empty page moves lastId to the ReplyId of
 * its last item, so the next load continues after it.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.CommentListModel;
import com.quararex.dna.utils.ToastUtils;

class ReplyListPageCallback implements com.android.volley.Response.Listener<CommentListModel> {
	final ReplyListActivity activity;
	
	ReplyListPageCallback(ReplyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(CommentListModel model) {
		activity.listView.onRefreshComplete();
		activity.idle = true;
		activity.footerView.setVisibility(View.GONE);
		
		if (model != null) {
			int code = model.ReturnCode;
			if (code == 0) {
				if (model.ReturnObject != null
						&& model.ReturnObject.size() > 0) {
					activity.lastId = model.ReturnObject.get(model.ReturnObject.size() - 1).ReplyId;
					activity.replies.addAll(model.ReturnObject);
					activity.adapter.notifyDataSetChanged();
				} else {
					// An empty page, an error code or a null response each set reachedEnd, and
					// nothing in this class clears it.
					activity.reachedEnd = true;
				}
				
			} else {
				activity.reachedEnd = true;
				ToastUtils.showToast(activity.activity, model.Message);
			}
		} else {
			activity.reachedEnd = true;
			ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.unknow_error));
		}
	}
	
}
