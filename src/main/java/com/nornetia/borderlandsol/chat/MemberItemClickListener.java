/*
 * Handles taps on the member grid: in edit mode taps do nothing, a tap on a member opens that
 * user's personal page, and a tap on the null invite slot opens the invite-friends screen. For the
 * invite case it collects the ids and names of the current members so the next screen can leave
 * them out, passes the room id and type, and starts it with request code 10 so the result returns
 * to this activity.
 */
package com.nornetia.borderlandsol.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornetia.borderlandsol.chat.model.ChatRoomMember;
import com.nornetia.borderlandsol.chat.model.ChatRoomMemberEntry;
import com.nornetia.borderlandsol.dynamic.PersonalDynamicActivity;
import com.quararex.dna.utility.BuilderIntent;

import java.util.ArrayList;

/**
 * 这是一个监听器类，用于监听群成员项目点击事件。
 */
class MemberItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 当前房间成员界面的 Activity 。
     */
    final RoomMembersActivity activity;

    /**
     * 构造函数，传入群聊房间成员界面的 Activity 对象。
     *
     * @param activity
     *            群聊房间成员界面的 Activity 对象。
     */
    MemberItemClickListener(RoomMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isEditMode) {
            return;
        }

        // The id is checked against the list size before the cast, so a stale or too-large id
        // returns instead of throwing.
        if (null == activity.members || activity.members.size() <= id) {
            return;
        }

        ChatRoomMember member = activity.members.get((int) id);
        if (null == member) // 空成员项用于邀请新成员。
        {
            // 这里将群聊房间已经包含的成员传递到下一个界面。
            ArrayList<Integer> ignoreIds = new ArrayList<Integer>();
            ArrayList<String> ignoreNames = new ArrayList<String>();
            ChatRoomMemberEntry memberEntry;
            String memberName;

            for (ChatRoomMember ignoreMember : activity.members) {
                if (null == ignoreMember) {
                    continue;
                }

                ignoreIds.add(ignoreMember.UserId);

                // Reset for each member so a failed parse cannot reuse the previous member's name.
                memberEntry = null;
                try {
                    memberEntry = activity.gson.fromJson(ignoreMember.JsonContent,
                        ChatRoomMemberEntry.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // A member whose JSON does not parse still adds its id but no name, so ignoreNames
                // can be shorter than ignoreIds and the two lists need not line up by index.
                if (null != memberEntry) {
                    memberName = memberEntry.UserName;
                    ignoreNames.add(memberName);
                }
            }
            Intent incomingInten = new Intent(activity.currentActivity, JoinFriendActivity.class);
            incomingInten.putIntegerArrayListExtra("ignore_ids", ignoreIds); // 传递已添加的成员。
            incomingInten.putStringArrayListExtra("ignore_names", ignoreNames);
            incomingInten.putExtra("room_id", activity.roomId); // 传递群聊房间ID。
            incomingInten.putExtra("room_type", activity.roomType); // 传递群聊房间类型。

            activity.currentActivity.startActivityForResult(incomingInten, 10);
        } else {
            new BuilderIntent(activity.currentActivity, PersonalDynamicActivity.class).with(
                "user_id", member.UserId).start();
        }
    }
}
