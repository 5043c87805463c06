/*
 * When the list's last item becomes visible and checkCanLoadMore allows it, shows the footer and
 * loads the next part of the current category.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final DynamicMainFragment fragment;

    LoadMoreListener(DynamicMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        if (fragment.checkCanLoadMore()) {
            fragment.footerView.setVisibility(View.VISIBLE);
            fragment.loadCurrentCategory();
        }
    }
}
