/*
 * On a pull-down of the grid, clears the end flag so paging may continue, then reloads page 1,
 * whose success callback replaces the items.
 */
package com.quararex.dna.main;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pull-down: load the first page again. */
class GridRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
	private final BaseGridFragment fragment;

	GridRefreshListener(BaseGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		fragment.isEnd = false;
		fragment.loadPage(1, false);
	}
}
