/*
 * Stores the search key on the activity, drops the friends and the selections that indexed them,
 * then reloads from page 1. Cancel does nothing.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.widgets.SearchBarView;

class FriendListSearchListener implements SearchBarView.SearchListener {
    final FriendListActivity activity;

    FriendListSearchListener(FriendListActivity fa) {
        activity = fa;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSearch(String key) {
        activity.searchKey = key;
        activity.friends.clear();
        activity.selectedPositions.clear();
        activity.loadFriends(activity.listType, 1, true);
    }
}
