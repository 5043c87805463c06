package com.quararex.dna.main;

import com.android.volley.VolleyError;
import com.quararex.dna.request.ErrorCallback;

/**
 * On a failed grid request, ends the pull-to-refresh animation and hides the footer spinner,
 * leaving the items as they were.
 */
class GridLoadErrorCallback implements ErrorCallback {
	private final BaseGridFragment fragment;

	GridLoadErrorCallback(BaseGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError error) {
		fragment.refreshGridView.onRefreshComplete();
		fragment.footLoadingLayout.setVisibility(android.view.View.GONE);
	}
}
