/*
 * Response handler for a room rename that, on ReturnCode 0, shows the new name on the members
 * screen and reports the change for that room id.
 */
package com.nornetia.borderlandsol.chat;

import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 这是一个监听器类，用于监听群聊房间名称更新请求应答。
 */
class RoomNameUpdateResultListener implements com.android.volley.Response.Listener<ReturnModel> {
	/**
	 * 修改后的群聊房间名称。
	 */
	private final String roomName;
	
	/**
	 * 群聊房间 ID 。
	 */
	private final String roomId;
	
	/**
	 * 当前房间成员界面的 Activity 。
	 */
	final RoomMembersActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 当前房间成员界面的 Activity 。
	 * @param roomName 修改后的群聊房间名称。
	 * @param roomId 群聊房间 ID 。
	 */
	RoomNameUpdateResultListener(RoomMembersActivity activity, String roomName, String roomId) {
		this.activity = activity;
		this.roomName = roomName;
		this.roomId = roomId;
	}

    @Override
	public void onResponse(ReturnModel result) {
        ToastUtils.log(RoomMembersActivity.TAG, "updateRoomName result:" + result);
        if (null != result) {
            if (0 == result.ReturnCode) {
            	// The name and id come from construction, not the reply, so the view shows what
            	// was requested once the server accepts it; a null or failed result leaves the old
            	// name, with only a log and nothing shown to the user.
            	activity.roomNameView.setText(roomName);
                activity.onRoomNameUpdated(roomId, roomName);
            }
        }
	}
}
