/*
 * Callback run after a room rename completes: it broadcasts that room info changed and sets an OK
 * result with operate_type 11 and the new name under updated_room_name.
 */
package com.nornetia.borderlandsol.chat;

import android.app.Activity;
import android.content.Intent;

import com.nornetia.borderlandsol.chat.listener.ChatMessageManager;
import com.nornetia.borderlandsol.chat.model.ResultObject;

/**
 * 这是一个回调接口实现类，用于实现群聊房间信息修改请求的回调。
 */
class RoomUpdateCallback implements ChatMessageManager.ResultCallback {
	/**
	 * 新的群聊房间名称。
	 */
	private final String roomName;
	
	/**
	 * 当前房间成员界面的 Activity 。
	 */
	final RoomMembersActivity activity;
	
	/**
	 * 构造函数，传入修改后的房间名称。
	 * 
	 * @param activity 当前房间成员界面的 Activity 。
	 * @param roomName 修改后的房间名称。
	 */
	RoomUpdateCallback(RoomMembersActivity activity, String roomName) {
		this.activity = activity;
		this.roomName = roomName;
	}
	
	@Override
	public void onResult(ResultObject result) {
		// 广播群聊房间信息改变的事件。
        Intent intent = new Intent("com.dna.dnaapp.ACTION_ROOM_INFO_CHANGED");
        activity.currentActivity.sendBroadcast(intent);

        intent = new Intent();
        intent.putExtra("operate_type", 11); // 房间名称更新。
        intent.putExtra("updated_room_name", roomName); // 设置当前群聊房间的新名称。

        // Unlike RoomExitCallback, this does not finish the activity, so the user stays on the
        // members screen and the result is delivered when it later closes; a later setResult would
        // replace it.
        activity.setResult(Activity.RESULT_OK, intent);
	}
}
