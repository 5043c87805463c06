/*
 * Pull-to-refresh on the main feed clears the current category and loads it again, the same steps
 * used when a category is picked from the popup.
 */
package com.nornetia.borderlandsol.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新当前选择的动态列表。
 *
 */
class DynamicMainRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final DynamicMainFragment fragment;

	DynamicMainRefreshListener(DynamicMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.clearCurrentCategory();
		fragment.loadCurrentCategory();
	}
}
