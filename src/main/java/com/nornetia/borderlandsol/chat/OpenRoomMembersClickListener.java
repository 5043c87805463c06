/*
 * Click handler on the chat screen that opens the room members screen for the current room,
 * passing the room under "room".
 */
package com.nornetia.borderlandsol.chat;

import android.view.View;

import com.quararex.dna.utility.BuilderIntent;

/**
 * 这是一个监听器类，用于监听打开聊天房间成员事件。
 */
class OpenRoomMembersClickListener implements View.OnClickListener {
    /**
     * 当前聊天主界面的Activity对象。
     */
    final ChatMainActivity activity;
    
    /**
     * 构造函数，传入当前聊天主界面的Activity对象。
     *
     * @param activity 当前聊天主界面的Activity对象。
     */
    OpenRoomMembersClickListener(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BuilderIntent incomingIntent = new BuilderIntent(activity.currentActivity, RoomMembersActivity.class).with("room",
        		activity.room);
        // Request code 20 routes the members screen's result, such as operate_type 10 or 11 from
        // RoomExitCallback and RoomUpdateCallback, back to the chat activity.
        activity.currentActivity.startActivityForResult(incomingIntent, 20);
    }
}
