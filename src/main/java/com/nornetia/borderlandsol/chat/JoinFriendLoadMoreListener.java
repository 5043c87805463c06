/*
 * Loads the next page of friends on the invite screen when the list scrolls to its last item.
 */
package com.nornetia.borderlandsol.chat;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 这是一个监听器类，用于监听邀请好友加入聊天室界面加载下一页好友事件。
 */
class JoinFriendLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * 群聊邀请好友成员界面的 Activity 。
     */
	final JoinFriendActivity activity;
	
	/**
	 * 构造函数，传入邀请好友的 Activity 。
	 * 
	 * @param activity 群聊邀请好友成员界面的 Activity 。
	 */
	JoinFriendLoadMoreListener(JoinFriendActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onLastItemVisible() {
        // The footer is shown only when another page will be requested; page is passed unchanged,
        // so advancing it is left to the activity's load.
        if (activity.canLoadMore()) {
        	activity.loadingFooter.setVisibility(View.VISIBLE);

        	activity.loadFriends(activity.page, false);
        }
    }
}
