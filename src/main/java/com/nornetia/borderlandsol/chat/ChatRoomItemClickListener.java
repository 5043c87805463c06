/*
 * Opens the chat screen for the room a user taps in the room list, passing the ChatRoom under the
 * key "room".
 */
package com.nornetia.borderlandsol.chat;

import android.view.View;
import android.widget.AdapterView;

import com.nornetia.borderlandsol.chat.model.ChatRoom;
import com.quararex.dna.utility.BuilderIntent;

/**
 * 这是一个监听器类，用于监听群聊房间项目点击事件。
 */
class ChatRoomItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 群聊房间相关的事件监听Fragment。
     */
    final ChatRoomFragment fragment;

    /**
     * 构造函数。
     *
     * @param fragment 群聊房间相关的事件监听Fragment。
     */
    ChatRoomItemClickListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, cast to int, picks the room rather than the position.
        ChatRoom room = fragment.roomAdapter.getRoom((int) id);

        // When the adapter returns null for that id, no screen opens and the tap is dropped.
        if (null == room) {
            return;
        }

        new BuilderIntent(fragment.context, ChatMainActivity.class).with("room", room).start();
    }
}
