/*
 * On a failed list load, ends the refresh animation and hides the footer. It sets readyToLoad so
 * loading can be tried again, and shows only the official articles.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.quararex.dna.request.ErrorCallback;

class MainListLoadListener implements ErrorCallback {
    final DynamicMainFragment fragment;

    MainListLoadListener(DynamicMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        fragment.listView.onRefreshComplete();
        fragment.footerView.setVisibility(View.GONE);
        fragment.readyToLoad = true;

        fragment.adapter.setArticles(fragment.officialArticles);
        fragment.adapter.notifyDataSetChanged();
    }
}
