/*
 * Applies one page of topics to the topic list screen. It ends the refresh and loading indicators,
 * replaces or extends topics, advances currentPage and sets noMoreData, then pushes the list to
 * the adapter.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.R;

import android.view.View;

import com.quararex.dna.model.TopicModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 收到话题列表数据时更新列表显示。
 *
 */
class TopicListResponseHandler implements com.android.volley.Response.Listener<TopicModel> {
	final TopicListActivity activity;
	private final int page;

	TopicListResponseHandler(TopicListActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onResponse(TopicModel dataModel) {
		// The indicators and idle flag are reset before the null check, so they clear on every
		// outcome.
		activity.footerView.setVisibility(View.GONE);
		activity.listView.onRefreshComplete();
		activity.idle = true;
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (dataModel == null) {
			ToastUtils.showToast(activity.activity, activity.getString(R.string.unknow_error));
			activity.noMoreData = true;
			return;
		}
		// Page 1 starts over: topics are cleared and currentPage goes back to 1.
		if (page == 1) {
			activity.topics.clear();
			activity.currentPage = 1;
		}
		if (activity.getTopic) {
			activity.addTopicHeader();
		}
		if (dataModel.ReturnObject != null) {
			activity.topics.addAll(dataModel.ReturnObject);
			// currentPage moves on even when an empty list comes back. For example, page 1 with 20
			// topics leaves 20 topics, currentPage 2 and noMoreData false.
			activity.currentPage ++;
			if (dataModel.ReturnObject.size() == 0) {
				activity.noMoreData = true;
			} else {
				activity.noMoreData = false;
			}
		} else {
			activity.noMoreData = true;
		}
		if (activity.topics != null) {
			activity.adapter.setTopics(activity.topics);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
