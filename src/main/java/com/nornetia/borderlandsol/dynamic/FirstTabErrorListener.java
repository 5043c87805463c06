/*
 * When the first tab's article request fails, stops the refresh spinner, hides the footer, allows
 * loading again and redisplays whatever publicArticles already holds.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.quararex.dna.request.ErrorCallback;

class FirstTabErrorListener implements ErrorCallback {

	final DynamicMainFragment fragment;

	FirstTabErrorListener(DynamicMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		fragment.listView.onRefreshComplete();
		fragment.footerView.setVisibility(View.GONE);
		fragment.readyToLoad = true;
		fragment.adapter.setArticles(fragment.publicArticles);
		fragment.adapter.notifyDataSetChanged();
	}

}
