/*
 * When the last row becomes visible and canLoadMore allows it, shows the footer and requests page
 * currentPage for the current list type.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final FriendListActivity activity;

    FriendListLoadMoreListener(FriendListActivity fa) {
        activity = fa;
    }

    @Override
    public void onLastItemVisible() {
        
        if (activity.canLoadMore()) {
            activity.footerView.setVisibility(View.VISIBLE);
            activity.loadFriends(activity.listType, activity.currentPage, false);
        }
    }
}
