/*
 * Receives the member list requested by fetchRoomMembers and, when ReturnCode is 0 and the list is
 * non-empty, passes it to saveRoomMembers. Other answers are dropped, and members are fetched
 * again only when a later batch holds a code 2 message.
 */
package com.nornetia.borderlandsol.chat.listener;

import com.android.volley.Response;
import com.nornetia.borderlandsol.chat.model.ChatRoomMember;
import com.nornetia.borderlandsol.chat.model.RoomMemberInfoModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;

class RoomMemberListener implements Response.Listener<RoomMemberInfoModel> {
    final GlobalMessageListener listener;
    RoomMemberListener(GlobalMessageListener listener) {
        this.listener = listener;
    }

    public void onResponse(RoomMemberInfoModel output) {
        ToastUtils.log("MyTest", "send result:" + output);
        if (output != null && output.ReturnCode == 0) {
            List<ChatRoomMember> members = output.ReturnObject;
            if (members != null && members.size() > 0) {
                listener.saveRoomMembers(members);
            }
        }
    }
}
