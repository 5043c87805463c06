/*
 * On pull to refresh, restarts paging at page 1 and reloads; the load callback clears the old
 * friends when that page arrives.
 */
package com.nornetia.borderlandsol.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FriendListActivity activity;

    FriendListRefreshListener(FriendListActivity fa) {
        activity = fa;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        
        activity.currentPage = 1;
        activity.loadFriends(activity.listType, activity.currentPage, true);
    }
}
