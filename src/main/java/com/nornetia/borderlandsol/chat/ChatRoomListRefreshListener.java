/*
 * Pull-to-refresh handler for the room list; each pull calls the fragment's refreshRooms, the same
 * call the room broadcast receiver makes for flag bit 2.
 */
package com.nornetia.borderlandsol.chat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 这是一个监听器类，用于聊天房间列表刷新事件。
 */
class ChatRoomListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * 群聊房间相关的事件监听Fragment。
     */
    final ChatRoomFragment fragment;

    /**
     * 构造函数。
     *
     * @param fragment 群聊房间相关的事件监听Fragment。
     */
    ChatRoomListRefreshListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // No in-progress check is made here, so every pull triggers refreshRooms.
        fragment.refreshRooms();
    }
}
