/*
 * Response handler for a leave or kick request on the members screen; on ReturnCode 0 it reports
 * either that the current user left the room or that one member was removed, and on other codes it
 * shows the server's message.
 */
package com.nornetia.borderlandsol.chat;

import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是一个监听器类，用于监听群聊房间退出请求应答。
 */
class RoomExitResultListener implements com.android.volley.Response.Listener<ReturnModel> {
	/**
	 * 待踢出群聊房间成员 ID ，为 0 时表示自己离开群聊。
	 */
	private final int userId;
	
	/**
	 * 群聊房间 ID 。
	 */
	private final String roomId;
	
	/**
	 * 当前房间成员界面的 Activity 。
	 */
	final RoomMembersActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 当前房间成员界面的 Activity 。
	 * @param userId 待踢出群聊房间成员 ID 。
	 * @param roomId 群聊房间 ID 。
	 */
	RoomExitResultListener(RoomMembersActivity activity, int userId, String roomId) {
		this.activity = activity;
		this.userId = userId;
		this.roomId = roomId;
	}

	@Override
	public void onResponse(ReturnModel result) {
        ToastUtils.log(RoomMembersActivity.TAG, "exitRoom result:" + result);
        if (null != result) {
            if (0 == result.ReturnCode) {
                // A userId of 0, as ConfirmExitListener passes, marks leaving; any other id is a
                // kick, wrapped in a one-element list because onMembersRemoved takes a list, so
                // kicking user 42 calls it with [42].
                if (0 == userId) // 离开群聊。
                {
                	activity.onRoomExited(roomId);
                } else // 踢出群聊。
                {
                    List<Integer> targetIds = new ArrayList<Integer>();
                    targetIds.add(userId);

                    activity.onMembersRemoved(roomId, targetIds);
                }
            } else {
            	// A null result gets only the log line above, with nothing shown to the user.
            	ToastUtils.show(activity.currentActivity, result.Message);
            }
        }

	}
}
