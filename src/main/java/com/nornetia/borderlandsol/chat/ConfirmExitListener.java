/*
 * Dialog button handler that makes the members screen leave its current room.
 */
package com.nornetia.borderlandsol.chat;

import android.content.DialogInterface;

/**
 * 这是一个监听器类，用于监听是否退出事件。
 */
class ConfirmExitListener implements android.content.DialogInterface.OnClickListener {
	/**
	 * 当前房间成员界面的 Activity 。
	 */
	final RoomMembersActivity activity;

	/**
	 * 构造函数。
	 *
	 * @param activity 当前房间成员界面的 Activity 。
	 */
	ConfirmExitListener(RoomMembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// User id 0 means the signed-in user leaves rather than kicking a member, the convention
		// RoomExitResultListener checks.
		activity.exitRoom(activity.roomId, 0);
	}
}
