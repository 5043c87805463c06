/*
 * Response handler for a create-room request from the invite-friends screen: it closes the wait
 * dialog and, on ReturnCode 0 with a room, stores that room on the activity and hands it to
 * onRoomInfoReceived.
 */
package com.nornetia.borderlandsol.chat;

import com.nornetia.borderlandsol.chat.model.RoomInfoModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 这是一个监听器类，用于监听创建聊天室返回结果。
 */
class CreateChatRoomCallback implements com.android.volley.Response.Listener<RoomInfoModel> {
    /**
     * 群聊邀请好友成员界面的 Activity 。
     */
	final JoinFriendActivity activity;
	
	/**
	 * 构造函数，传入邀请好友的 Activity 。
	 * 
	 * @param activity 群聊邀请好友成员界面的 Activity 。
	 */
	CreateChatRoomCallback(JoinFriendActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onResponse(RoomInfoModel result) {
        if (null != activity.progressDialog) { // 关闭等待的对话框。
            activity.progressDialog.dismiss();
        }

        ToastUtils.log("MyTest", "createChatRoom result:" + result);
        // A null result or a nonzero ReturnCode only closes the dialog and logs, with no message
        // shown to the user.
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
