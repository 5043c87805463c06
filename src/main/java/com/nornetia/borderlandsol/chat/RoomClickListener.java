package com.nornetia.borderlandsol.chat;

import android.view.View;

import com.nornetia.borderlandsol.chat.model.ChatRoom;

class RoomClickListener implements View.OnClickListener {
    private final ChatRoom room;
    final ConversationListAdapter adapter;

    RoomClickListener(ConversationListAdapter adapter, ChatRoom room) {
        this.adapter = adapter;
        this.room = room;
    }

    public void onClick(View v) {
        if (adapter.currentUserId != 0) {
            adapter.openChatWindow(room.RoomId);
        }

    }
}
