/*
 * Resets the album cursor to 0 and empties the list before reloading; the album callback treats
 * page 0 as a first batch and clears again.
 */
package com.nornetia.borderlandsol.dynamic;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新监听，获取最新的	相册
 */
class PersonalAlbumRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    final PersonalDynamicActivity activity;

    PersonalAlbumRefreshListener(PersonalDynamicActivity pa) {
        activity = pa;
    }

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		activity.pageNumber = 0;
		activity.albums.clear();
		activity.loadAlbums(activity.pageNumber, true);
	}
}
