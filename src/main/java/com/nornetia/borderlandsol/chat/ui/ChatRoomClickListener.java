/*
 * Starts a member query for the tapped room through its adapter.
 */
package com.nornetia.borderlandsol.chat.ui;

import android.view.View;

import com.nornetia.borderlandsol.chat.model.ChatRoom;

class ChatRoomClickListener implements View.OnClickListener {
  final ChatRoomListAdapter adapter;
  private final ChatRoom room;

  ChatRoomClickListener(ChatRoomListAdapter adapter, ChatRoom room) {
    this.adapter = adapter;
    this.room = room;
  }

  @Override
  public void onClick(View v) {
    // With no user set (currentUserId 0), the tap does nothing.
    if (this.adapter.currentUserId != 0)
      this.adapter.queryRoomMembers(this.room.RoomId);
  }
}
