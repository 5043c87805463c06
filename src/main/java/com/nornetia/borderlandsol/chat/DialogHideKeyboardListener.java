/*
 * Dialog button handler that hides the soft keyboard for the dialog's text field and does nothing
 * with the text it holds.
 */
package com.nornetia.borderlandsol.chat;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quararex.dna.utils.KeyboardUtils;

/**
 * 这是一个监听器类，用于监听对话框取消事件。
 */
class DialogHideKeyboardListener implements DialogInterface.OnClickListener {
	/**
	 * 在对话框上贴的输入框。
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
	 * @param input 在对话框上贴的输入框。
	 */
	DialogHideKeyboardListener(RoomMembersActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing is read or saved here, in contrast to RoomNameConfirmListener, which takes the
		// text before hiding the keyboard.
		KeyboardUtils.hideKeyboard(activity.currentActivity, input);
	}
}
