/*
 * Takes one page of the second tab's articles into hotArticles. A reply from an older loadRound is
 * ignored; otherwise the refresh ends, the footer hides, readyToLoad is set and the ts is saved as
 * hotTimestamp. An empty page, a nonzero ReturnCode or a null response sets hotLoaded, with a
 * toast for the two failures.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.ArticleListModel;
import com.quararex.dna.utils.ToastUtils;

class SecondTabLoadListener implements com.android.volley.Response.Listener<ArticleListModel> {

	final DynamicMainFragment fragment;

	private final int round;

	SecondTabLoadListener(DynamicMainFragment fragment) {
		this.fragment = fragment;
		// Captured when the request is made, so that the check below can tell whether loadRound
		// has moved on since then.
		this.round = fragment.loadRound;
	}

	@Override
	public void onResponse(ArticleListModel response) {
		// A page asked for before the list was cleared again is dropped; the newer request answers.
		if (round != fragment.loadRound) {
			return;
		}
		fragment.listView.onRefreshComplete();
		fragment.footerView.setVisibility(View.GONE);
		fragment.readyToLoad = true;
		if (response != null) {
			if (response.ReturnCode == 0) {
				if (response.ReturnObject != null) {
					fragment.hotTimestamp = response.ReturnObject.ts;
					// An empty or null list only sets hotLoaded; a non-empty one is appended after
					// the pages already held.
					if (response.ReturnObject.list == null || response.ReturnObject.list.size() == 0) {
						fragment.hotLoaded = true;
					} else {
						fragment.hotArticles.addAll(response.ReturnObject.list);
					}
				}
			} else {
				fragment.hotLoaded = true;
				ToastUtils.show(fragment.activity, response.Message);
			}
		} else {
			fragment.hotLoaded = true;
			ToastUtils.show(fragment.activity, fragment.activity.getString(R.string.unknow_error));
		}
		fragment.adapter.setArticles(fragment.hotArticles);
		fragment.adapter.notifyDataSetChanged();
	}

}
