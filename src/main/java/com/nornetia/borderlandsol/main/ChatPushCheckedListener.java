/*
 * Stores the chat-notification switch in the slide menu's preferences under chat_notification_on
 * every time the switch changes.
 */
package com.nornetia.borderlandsol.main;

import android.widget.CompoundButton;

/** Chat notifications on (1) or off (2). */
class ChatPushCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final SlideFragment fragment;

	ChatPushCheckedListener(SlideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.preferences.putInt("chat_notification_on", isChecked ? 1 : 2);
	}
}
