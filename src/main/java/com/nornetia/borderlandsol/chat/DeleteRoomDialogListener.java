/*
 * Item handler for the room options dialog that deletes the room given at construction when the
 * first item is picked.
 */
package com.nornetia.borderlandsol.chat;

import android.content.DialogInterface;

/**
 * 这是一个对话框事件监听器类，用于处理群聊房间操作对话框项目点击事件。
 */
class DeleteRoomDialogListener implements DialogInterface.OnClickListener {
    /**
     * 群聊房间相关的事件监听Fragment。
     */
    final ChatRoomFragment fragment;

    /**
     * 当前操作目标群聊房间ID。
     */
    private final String target;

    /**
     * 构造函数，传入当前操作目标群聊房间ID。
     *
     * @param fragment 群聊房间相关的事件监听Fragment。
     * @param target 当前操作目标群聊房间ID。
     */
    DeleteRoomDialogListener(ChatRoomFragment fragment, String target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped item; only index 0 maps to delete, and any other value
        // is ignored.
        switch (which) {
        case 0:
            fragment.deleteRoom(target);
            break;
        }
    }
}
