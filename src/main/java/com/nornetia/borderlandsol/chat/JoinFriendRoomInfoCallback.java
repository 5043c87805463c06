/*
 * Response handler for the invite-friends request that stores the returned room on the activity
 * and passes it to onRoomInfoReceived when ReturnCode is 0.
 */
package com.nornetia.borderlandsol.chat;

import com.nornetia.borderlandsol.chat.model.RoomInfoModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 这是一个监听器类，用于监听邀请好友入群请求应答结果。
 */
class JoinFriendRoomInfoCallback implements com.android.volley.Response.Listener<RoomInfoModel> {
    /**
     * 群聊邀请好友成员界面的 Activity 。
     */
	final JoinFriendActivity activity;
	
	/**
	 * 构造函数，传入邀请好友的 Activity 。
	 * 
	 * @param activity 群聊邀请好友成员界面的 Activity 。
	 */
	JoinFriendRoomInfoCallback(JoinFriendActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onResponse(RoomInfoModel result) {
        ToastUtils.log("MyTest", "send result:" + result);
        // Unlike CreateChatRoomCallback, no wait dialog is closed here, and a null or failed
        // result is only logged, with nothing shown to the user.
        if (null != result) {
            if (0 == result.ReturnCode) {
            	activity.room = result.ReturnObject;
                if (null != activity.room) {
                	activity.onRoomInfoReceived(activity.room);
                }
            }
        }
	}
}
