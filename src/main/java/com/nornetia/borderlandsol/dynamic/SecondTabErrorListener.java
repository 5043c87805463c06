/*
 * When the second tab's request fails, stops the refresh spinner, hides the footer, allows loading
 * again and redisplays the articles already in hotArticles.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.quararex.dna.request.ErrorCallback;

class SecondTabErrorListener implements ErrorCallback {

	final DynamicMainFragment fragment;

	SecondTabErrorListener(DynamicMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		fragment.listView.onRefreshComplete();
		fragment.footerView.setVisibility(View.GONE);
		fragment.readyToLoad = true;
		fragment.adapter.setArticles(fragment.hotArticles);
		fragment.adapter.notifyDataSetChanged();
	}

}
