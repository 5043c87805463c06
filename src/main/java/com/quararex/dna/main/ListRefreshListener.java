/*
 * On a pull-down of the list, clears the end flag so paging may continue, then reloads page 1,
 * whose success callback replaces the items.
 */
package com.quararex.dna.main;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pull-down: load the first page again. */
class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	private final BaseListFragment fragment;

	ListRefreshListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.isEnd = false;
		fragment.loadPage(1, false);
	}
}
