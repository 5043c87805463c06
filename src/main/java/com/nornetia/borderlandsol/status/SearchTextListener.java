/*
 * Writes TopicActivity.keyword and reloads; a cleared bar goes through onSearch with null.
 */
package com.nornetia.borderlandsol.status;

import com.nornetia.borderlandsol.main.BaseListActivity;
import com.nornetia.borderlandsol.widgets.SearchBarView;

/** A searched or cleared keyword reloads the topics from the first page. */
class SearchTextListener implements SearchBarView.SearchListener {
	final TopicActivity activity;

	SearchTextListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearch(String keyword) {
		// "  abc " becomes "abc", and a keyword of only spaces becomes an empty string, not null.
		activity.keyword = keyword == null ? null : keyword.trim();
		activity.loadData(BaseListActivity.REFRESH);
	}

	@Override
	public void onSearchCleared() {
		onSearch(null);
	}
}
