/*
 * Handles the dialog options for a friend the user already follows. Index 0 opens ChatMainActivity
 * with the friend's UserId as "user_id". Index 1 sends an unfollow request whose reply goes to
 * UnfollowResultCallback. Other indices do nothing. The indices follow the order in which
 * FriendListAdapter adds the options.
 */
package com.nornetia.borderlandsol.discover.adapter;

import com.nornetia.borderlandsol.chat.ChatMainActivity;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.nornetia.borderlandsol.dynamic.model.BaseFriend;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.DialogUtils;

class MessageActionListener implements DialogUtils.OptionListener {

    final FriendListAdapter.FriendItemClickListener parent;

    private final BaseFriend friend;

    MessageActionListener(FriendListAdapter.FriendItemClickListener parent, BaseFriend friend) {
        this.parent = parent;
        this.friend = friend;
    }

    @Override
    public void onOptionSelected(int which) {
        if (which == 0) {
            new BuilderIntent(this.parent.adapter.context, ChatMainActivity.class)
                            .putExtra("user_id", this.friend.UserId).start();
        } else if (which == 1) {
            new DynamicActionHelper().cancelAttention(this.parent.adapter.context, this.friend.UserId,
                            new UnfollowResultCallback(this, friend));
        }

    }

}
