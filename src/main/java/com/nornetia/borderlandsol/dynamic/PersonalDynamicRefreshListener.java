/*
 * Sets the timestamp cursor back to 0 and empties the posts before reloading; the article callback
 * reads 0 as a first batch and replaces the list.
 */
package com.nornetia.borderlandsol.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新监听，获取最新的	动态
 */
class PersonalDynamicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PersonalDynamicActivity activity;

    PersonalDynamicRefreshListener(PersonalDynamicActivity pa) {
        activity = pa;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.lastTimestamp = 0;
        activity.articles.clear();
        activity.loadArticles(activity.lastTimestamp, true);
    }
}
