/*
 * Click handler for the invite screen's submit button that hands all the work to the activity's
 * submit method.
 */
package com.nornetia.borderlandsol.chat;

import android.view.View;

/**
 * 这是一个监听器类，用于监听邀请好友加入聊天室界面提交按钮点击事件。
 */
class JoinFriendSubmitListener implements View.OnClickListener  {
    /**
     * 群聊邀请好友成员界面的 Activity 。
     */
	final JoinFriendActivity activity;
	
	/**
	 * 构造函数，传入邀请好友的 Activity 。
	 * 
	 * @param activity 群聊邀请好友成员界面的 Activity 。
	 */
	JoinFriendSubmitListener(JoinFriendActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
