/*
 * Handles pull-to-refresh on the discover fragment's scroll view. A logged-in user triggers a
 * reload of the bound character; anyone else gets the login dialog instead.
 */
package com.nornetia.borderlandsol.discover;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quararex.dna.utils.LoginManager;

/**
 * 下拉刷新监听
 */
class ScrollRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final DiscoverMainFragment2 fragment;

    ScrollRefreshListener(DiscoverMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (LoginManager.isLoggedIn(fragment.activity)) {
            fragment.loadBindingCharacter();
        } else {
            fragment.showLoginDialog();
        }

    }
}
