/*
 * Each change of search text is stored as keyword, empties the topic list and requests page 1 with
 * the flag true; clearing the search does nothing.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.widgets.SearchBarView;

/**
 * 搜索话题。
 *
 */
class TopicListSearchListener implements SearchBarView.SearchListener {
	final TopicListActivity activity;

	TopicListSearchListener(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearchTextChanged(String text) {
		activity.keyword = text;
		activity.topics.clear();
		activity.loadTopics(1, true);
	}

	@Override
	public void onSearchCleared() {
	}
}
