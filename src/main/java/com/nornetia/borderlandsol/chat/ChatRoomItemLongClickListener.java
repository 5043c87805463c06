/*
 * Long-press handler for the room list that asks the fragment to show options for the pressed
 * row's id.
 */
package com.nornetia.borderlandsol.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * 这是一个监听器类，用于监听群聊房间项目长按事件。
 */
class ChatRoomItemLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * 群聊房间相关的事件监听Fragment。
     */
    final ChatRoomFragment fragment;

    /**
     * 构造函数。
     *
     * @param fragment 群聊房间相关的事件监听Fragment。
     */
    ChatRoomItemLongClickListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showRoomOptions((int) id);
        // Returning true consumes the long press, so the list does not also fire its click
        // listener and open the room.
        return true;
    }
}
