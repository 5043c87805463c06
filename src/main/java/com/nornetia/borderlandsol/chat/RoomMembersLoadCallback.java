/*
 * Response handler for loading room members on the chat screen: on ReturnCode 0 it replaces the
 * member list and rebuilds member infos, then, if any members came back, notifies the activity and
 * either redraws the current messages or reloads them.
 */
package com.nornetia.borderlandsol.chat;

import com.nornetia.borderlandsol.chat.model.RoomMemberInfoModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 这是一个监听器类，用于监听群聊房间成员加载请求应答结果。
 */
class RoomMembersLoadCallback implements com.android.volley.Response.Listener<RoomMemberInfoModel> {
    /**
     * 是否只刷新消息列表。
     */
    private final boolean refresh;
    
    /**
     * 当前聊天主界面的Activity对象。
     */
    final ChatMainActivity activity;
    
    /**
     * 构造函数，传入是否刷新参数，true为直接刷新消息列表，false为重新加载消息。
     *
     * @param activity 当前聊天主界面的Activity对象。
     * @param refresh 是否只刷新消息列表。
     */
    RoomMembersLoadCallback(ChatMainActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(RoomMemberInfoModel result) {
        ToastUtils.log("MyTest", "send result:" + result);
        if (null != result) {
            if (0 == result.ReturnCode) {
                // Clearing first makes the list hold only this reply's members.
                activity.roomMembers.clear();
                activity.roomMembers.addAll(result.ReturnObject);
                activity.updateMemberInfos();

                // With an empty member list the callback stops after updateMemberInfos:
                // onMembersLoaded is not called, and messages are neither redrawn nor reloaded.
                if ((null != activity.roomMembers) && (activity.roomMembers.size() > 0)) {
                	activity.onMembersLoaded(activity.roomMembers);

                    // refresh true rebinds the existing messages to the fresh member infos without
                    // a network load; false calls loadMessages(5), as RoomInfoLoadCallback does.
                    if (refresh) {
                    	activity.messageAdapter.setData(activity.messages, activity.memberInfos);
                    	activity.messageAdapter.setShowNickname(activity.room.RoomTypeCode); // 设置当前的聊天房间类型。
                    	activity.messageAdapter.notifyDataSetChanged();
                    } else {
                    	activity.loadMessages(5);
                    }
                }
            }
        }
    }
}
