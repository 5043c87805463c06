/*
 * Handler of the message box screen. Message 1 ends the pull-to-refresh animation; any other
 * message is ignored.
 */
package com.nornetia.borderlandsol.main;

import android.os.Handler;
import android.os.Message;

/** Message 1 ends the list's refresh. */
class MessageBoxHandler extends Handler {
	final MessageBoxActivity activity;

	MessageBoxHandler(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.listView.onRefreshComplete();
		}
	}
}
