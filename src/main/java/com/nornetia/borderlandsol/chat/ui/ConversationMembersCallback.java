/*
 * Receives ChatMessageManager results for the conversation list. For action 4 it starts
 * PersonalDynamicActivity with the "user_id" extra of a room member, so the profile that opens
 * belongs to someone other than the current user. Every other action is ignored.
 */
package com.nornetia.borderlandsol.chat.ui;

import com.nornetia.borderlandsol.chat.listener.ChatMessageManager;
import com.nornetia.borderlandsol.chat.model.ChatRoomMember;
import com.nornetia.borderlandsol.chat.model.ResultObject;
import com.nornetia.borderlandsol.dynamic.PersonalDynamicActivity;
import com.quararex.dna.utility.BuilderIntent;

import java.util.Iterator;
import java.util.List;

class ConversationMembersCallback implements ChatMessageManager.ResultCallback {

    final ConversationListAdapter adapter;

    ConversationMembersCallback(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(ResultObject resultobject) {
        switch (resultobject.getAction()) {
            // Action 4 carries the room's members as a raw List, cast element by element to
            // ChatRoomMember; null or empty data starts nothing.
            case 4:
                List members = (List) resultobject.getData();
                if (members != null && members.size() > 0) {
                    Iterator iterator = members.iterator();
                    do {
                        if (!iterator.hasNext())
                            break;
                        ChatRoomMember member = (ChatRoomMember) iterator.next();
                        // Skips the current user and opens only the first other member, then
                        // stops. A group room therefore shows one profile, and a room holding only
                        // the current user opens nothing.
                        if (member.UserId != adapter.currentUserId) {
                            (new BuilderIntent(adapter.context, PersonalDynamicActivity.class))
                                    .withExtra("user_id", member.UserId).start();
                            break;
                        }
                    } while (true);
                }
                break;
        }
    }
}
