/*
 * Broadcast receiver for the room list that refreshes the rooms on a global-message broadcast with
 * bit 2 set in its flag, and reloads them when the login status changes.
 */
package com.nornetia.borderlandsol.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 这是一个群聊房间广播事件接收器，用于接收群聊相关的广播事件。
 */
class ChatRoomBroadcastReceiver extends BroadcastReceiver {
    /**
     * 群聊房间相关的事件监听Fragment。
     */
    final ChatRoomFragment fragment;

    /**
     * 构造函数。
     *
     * @param fragment 群聊房间相关的事件监听Fragment。
     */
    ChatRoomBroadcastReceiver(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.dna.dnaapp.HAS_GLOBAL_MSG".equals(action)) {
            // The flag is a bit set, so a flag of 2 or 6 refreshes the rooms while 4 alone does
            // not; a missing extra reads as 0 and is ignored.
            if ((intent.getIntExtra("msg_flag", 0) & 2) > 0)
            {
                fragment.refreshRooms();
            }
        } else if ("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(action)) {
            fragment.loadRooms(false);
        }
    }
}
