/*
 * Callback run once a room exit completes on the members screen: it broadcasts that room info
 * changed, sets an OK result with operate_type 10, and closes the screen.
 */
package com.nornetia.borderlandsol.chat;

import android.app.Activity;
import android.content.Intent;

import com.nornetia.borderlandsol.chat.listener.ChatMessageManager;
import com.nornetia.borderlandsol.chat.model.ResultObject;

/**
 * 这是一个回调接口实现类，用于实现群聊房间退出请求的回调。
 */
class RoomExitCallback implements ChatMessageManager.ResultCallback {
	/**
	 * 当前房间成员界面的 Activity 。
	 */
	final RoomMembersActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 当前房间成员界面的 Activity 。
	 */
	RoomExitCallback(RoomMembersActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(ResultObject result) {
		// 广播群聊房间信息改变的事件。
        Intent intent = new Intent("com.dna.dnaapp.ACTION_ROOM_INFO_CHANGED");
        activity.currentActivity.sendBroadcast(intent);

        intent = new Intent();
        intent.putExtra("operate_type", 10); // 退出房间。

        // setResult must come before finish so the result reaches the screen that started this
        // one.
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish(); // 退出房间后关闭当前界面。
	}
}
