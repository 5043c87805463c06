/*
 * Receives the results of room-member queries and opens the profile of the first listed member who
 * is not the current user.
 */
package com.nornetia.borderlandsol.chat.ui;

import com.nornetia.borderlandsol.chat.listener.ChatMessageManager;
import com.nornetia.borderlandsol.chat.model.ChatRoomMember;
import com.nornetia.borderlandsol.chat.model.ResultObject;
import com.nornetia.borderlandsol.dynamic.PersonalDynamicActivity;
import com.quararex.dna.utility.BuilderIntent;

import java.util.List;

class OpenFirstMemberProfileCallback implements ChatMessageManager.ResultCallback {
  final ChatRoomListAdapter adapter;

  OpenFirstMemberProfileCallback(ChatRoomListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onResult(ResultObject result) {
    // Only action 4, the member query that queryRoomMembers starts, is handled; other actions are
    // ignored.
    switch (result.getAction()) {
      case 4:
        List<ChatRoomMember> members = (List<ChatRoomMember>) result.getData();
        // Members are checked in list order, and the return stops after one activity starts. E.g.
        // [current user, 12, 15] opens user 12, while a list holding only the current user opens
        // nothing.
        if ((members != null) && (members.size() > 0))
          for (ChatRoomMember member : members) {
            if (member.UserId != this.adapter.currentUserId) {
              new BuilderIntent(this.adapter.context, PersonalDynamicActivity.class)
                      .withExtra("user_id", member.UserId).start();
              return;
            }
          }
        break;
    }
  }
}
