/*
 * Handles the Volley response to a join-room request by closing the activity's loading dialog,
 * logging the result and passing a non-empty member list back to the activity.
 */
package com.nornetia.borderlandsol.chat;

import com.nornetia.borderlandsol.chat.model.ChatRoomMember;
import com.nornetia.borderlandsol.chat.model.RoomMemberInfoModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;

class JoinRoomCallback implements com.android.volley.Response.Listener<RoomMemberInfoModel> {
  final JoinFriendActivity activity;

  JoinRoomCallback(JoinFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(RoomMemberInfoModel resModel) {
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
    ToastUtils.log("MyTest", "joinChatRoom result:" + resModel);
    // Only a zero ReturnCode with at least one member reaches onMembersJoined; any other result is
    // just logged.
    if (resModel != null && resModel.ReturnCode == 0) {
      List<ChatRoomMember> members = resModel.ReturnObject;
      if (members != null && (members.size() > 0))
        this.activity.onMembersJoined(members);
    }
  }
}
