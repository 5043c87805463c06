/*
 * When the grid shows its last item and the fragment's checkLoadMore allows it, shows the footer
 * spinner and loads the page at pageIndex, which the success callback then advances.
 */
package com.quararex.dna.main;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** The last row is in sight: load the next page while there is one. */
class GridLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private final BaseGridFragment fragment;

	GridLastItemListener(BaseGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		if (fragment.checkLoadMore()) {
			fragment.footLoadingLayout.setVisibility(View.VISIBLE);
			fragment.loadPage(fragment.pageIndex, false);
		}
	}
}
