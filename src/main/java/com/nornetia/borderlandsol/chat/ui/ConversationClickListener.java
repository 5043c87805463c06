/*
 * Click handler for one conversation row: when the adapter's currentUserId is not zero, it asks
 * the adapter to query this room's members; with zero a click does nothing.
 */
package com.nornetia.borderlandsol.chat.ui;

import android.view.View;

import com.nornetia.borderlandsol.chat.model.ChatRoom;

class ConversationClickListener implements View.OnClickListener {
    private final ChatRoom room;
    final ConversationListAdapter adapter;

    ConversationClickListener(ConversationListAdapter adapter, ChatRoom room) {
        this.adapter = adapter;
        this.room = room;
    }

    public void onClick(View v) {
        if (adapter.currentUserId != 0) {
            adapter.queryRoomMembers(room.RoomId);
        }

    }
}
