/*
 * When the list shows its last item and BaseListFragment.isLoadMoreAvailable allows it, shows the
 * footer spinner and loads the page at pageIndex, which the success callback moves on by one.
 */
package com.quararex.dna.main;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** The last row is in sight: load the next page while there is one. */
class ListLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private final BaseListFragment fragment;

	ListLastItemListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		if (BaseListFragment.isLoadMoreAvailable(fragment)) {
			fragment.footLoadingLayout.setVisibility(View.VISIBLE);
			fragment.loadPage(fragment.pageIndex, false);
		}
	}
}
