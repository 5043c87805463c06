/*
 * Pull-to-refresh handler for the invite screen that restarts friend loading from the first page.
 */
package com.nornetia.borderlandsol.chat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 这是一个监听器类，用于监听邀请好友加入聊天室界面刷新事件。
 */
class JoinFriendRefreshListener implements
        com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * 群聊邀请好友成员界面的 Activity 。
     */
	final JoinFriendActivity activity;
	
	/**
	 * 构造函数，传入邀请好友的 Activity 。
	 * 
	 * @param activity 群聊邀请好友成员界面的 Activity 。
	 */
	JoinFriendRefreshListener(JoinFriendActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    	// Resetting page to 1 and noMoreData to false before the load lets the load-more listener
    	// fetch again after an earlier end of data; this path passes true where the load-more path
    	// passes false.
    	activity.page = 1;
    	activity.noMoreData = false;
    	activity.loadFriends(activity.page, true);
    }
}
