package com.nornetia.borderlandsol.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageStatusReceiver extends BroadcastReceiver {
	final MessageMainFragment fragment;
	
	MessageStatusReceiver(MessageMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// One receiver handles four actions; any other action is ignored.
		if ("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED".equals(intent.getAction())) {
			fragment.updateUnreadCounts();
		} else if ("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(intent.getAction())) {
			fragment.refreshLoginState();
		} else if ("com.dna.dnaapp.HAS_GLOBAL_MSG".equals(intent.getAction())) {
			// Only the bit with value 2 in msg_flag reloads rooms; flag 3 reloads, flag 1 does
			// not.
			if ((intent.getIntExtra("msg_flag", 0) & 2) > 0) {
				fragment.loadRooms();
			}
		} else if ("com.dna.dnaapp.ACTION_ROOM_INFO_CHANGED".equals(intent.getAction())) {
			fragment.loadRooms();
		}
	}
}
