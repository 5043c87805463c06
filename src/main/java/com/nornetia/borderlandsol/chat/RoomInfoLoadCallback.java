/*
 * Response handler for loading a room on the chat screen. On ReturnCode 0 with a room, it stores
 * the room, parses its JsonContent to set the title, replaces the member list and rebuilds member
 * infos, notifies the activity, then loads messages with argument 5. The wait dialog is dismissed
 * first for every reply.
 */
package com.nornetia.borderlandsol.chat;

import com.nornetia.borderlandsol.chat.model.ChatRoomEntry;
import com.nornetia.borderlandsol.chat.model.RoomInfoModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 这是一个监听器类，用于监听群聊房间信息加载请求应答结果。
 */
class RoomInfoLoadCallback implements com.android.volley.Response.Listener<RoomInfoModel> {
    /**
     * 当前聊天主界面的Activity对象。
     */
    final ChatMainActivity activity;
    
    /**
     * 构造函数，传入当前聊天主界面的Activity对象。
     *
     * @param activity 当前聊天主界面的Activity对象。
     */
    RoomInfoLoadCallback(ChatMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(RoomInfoModel result) {
        activity.progressDialog.dismiss();
        ToastUtils.log("MyTest", "send result:" + result);
        if (null != result) {
            if (0 == result.ReturnCode) {
            	activity.room = result.ReturnObject;
                if (null != activity.room) {
                    try {
                    	// A parse failure is printed and leaves roomEntry as it was, so the title
                    	// is set only when an entry is present.
                    	activity.roomEntry = activity.gson.fromJson(activity.room.JsonContent,
                            ChatRoomEntry.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (null != activity.roomEntry) {
                        activity.titleView.setText(activity.roomEntry.RoomName);
                    }
                    // Members are cleared and refilled, not appended, so a reload drops members
                    // who left; updateMemberInfos then runs on the new list before onRoomLoaded
                    // and the message load.
                    activity.roomMembers.clear();
                    activity.roomMembers.addAll(activity.room.ChatRoomMembers);
                    activity.updateMemberInfos();

                    activity.onRoomLoaded(activity.room);

                    activity.loadMessages(5);
                }
            }
        }
    }
}
