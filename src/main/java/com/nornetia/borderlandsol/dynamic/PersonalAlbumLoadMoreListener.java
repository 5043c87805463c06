/*
 * Uses the last album Id kept in pageNumber as the cursor, and requests only when canLoadArticles
 * allows it, the same check the post list uses.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 滚动到底端监听，获取更多 相册
 */
class PersonalAlbumLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final PersonalDynamicActivity activity;

    PersonalAlbumLoadMoreListener(PersonalDynamicActivity pa) {
        activity = pa;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.canLoadArticles()) {
            activity.footerView.setVisibility(View.VISIBLE);
            activity.loadAlbums(activity.pageNumber, false);
        }
    }
}
