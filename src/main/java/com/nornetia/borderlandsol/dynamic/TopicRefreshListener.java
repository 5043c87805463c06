/*
 * Pull-to-refresh on the topic list resets lastTimestamp to 0 and clears the articles so
 * loadArticles starts over, passing true. TopicArticleCallback appends the result.
 */
package com.nornetia.borderlandsol.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final TopicDynamicActivity activity;
	
	TopicRefreshListener(TopicDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.lastTimestamp = 0;
		activity.articles.clear();
		activity.loadArticles(activity.lastTimestamp, true);
	}
}
