package com.quararex.dna.main;

import com.android.volley.VolleyError;
import com.quararex.dna.request.ErrorCallback;

/**
 * On a failed list request, ends the refresh animation, hides the footer spinner and passes the
 * error to the fragment's onLoadError; the items stay as they were.
 */
class ListLoadErrorCallback implements ErrorCallback {
	private final BaseListFragment fragment;

	ListLoadErrorCallback(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError error) {
		fragment.refreshListView.onRefreshComplete();
		fragment.footLoadingLayout.setVisibility(android.view.View.GONE);
		fragment.onLoadError(error);
	}
}
