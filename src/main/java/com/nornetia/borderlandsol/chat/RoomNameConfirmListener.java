/*
 * Dialog button handler that reads a new room name, hides the keyboard and asks the members screen
 * to rename the room.
 */
package com.nornetia.borderlandsol.chat;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quararex.dna.utils.KeyboardUtils;
import com.quararex.dna.utils.StringUtils;

/**
 * 这是一个监听器类，用于监听群聊房间名称修改确认事件。
 */
class RoomNameConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * 保存输入房间名称的文本框。
	 */
	private final EditText input;
	
	/**
	 * 当前房间成员界面的 Activity 。
	 */
	final RoomMembersActivity activity;

	/**
	 * 构造函数。
	 * 
	 * @param activity 当前房间成员界面的 Activity 。
	 * @param input 保存输入房间名称的文本框。
	 */
	RoomNameConfirmListener(RoomMembersActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = input.getText().toString();
		KeyboardUtils.hideKeyboard(activity.currentActivity, input);

		// An empty name, or one equal to the current roomName, sends no request, so pressing the
		// button without edits does nothing beyond closing the keyboard.
		if (!StringUtils.isEmpty(text) && !text.equals(activity.roomName)) {
			activity.updateRoomName(activity.roomId, text);
		}
	}
}
