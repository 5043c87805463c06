/*
 * Starts a fresh FriendsSearchActivity search from the search bar's keyword.
 */
package com.nornetia.borderlandsol.friends;

import com.nornetia.borderlandsol.widgets.SearchBarView;

/** A new search starts again from its first page. */
class SearchQueryListener implements SearchBarView.SearchListener {
	final FriendsSearchActivity activity;

	SearchQueryListener(FriendsSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearch(String keyword) {
		// Null or blank input is ignored, and the current results stay.
		if (keyword == null || keyword.trim().length() == 0) {
			return;
		}
		activity.keyword = keyword.trim();
		activity.page = 1;
		activity.reachedEnd = false;
		// Old results are cleared and redrawn before the request, so page-1 rows are not appended
		// after them.
		activity.results.clear();
		activity.adapter.notifyDataSetChanged();
		activity.search(1, true);
	}
}
