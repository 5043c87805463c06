/*
 * Handles the dialog option for a friend the user does not follow yet. Index 0, the only option
 * offered, sends a follow request for the friend's UserId and passes the reply to
 * FollowResultCallback; any other index does nothing.
 */
package com.nornetia.borderlandsol.discover.adapter;

import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.nornetia.borderlandsol.dynamic.model.BaseFriend;
import com.quararex.dna.utils.DialogUtils;

class FollowActionListener implements DialogUtils.OptionListener {

    final FriendListAdapter.FriendItemClickListener parent;

    private final BaseFriend friend;

    FollowActionListener(FriendListAdapter.FriendItemClickListener parent, BaseFriend friend) {
        this.parent = parent;
        this.friend = friend;
    }

    @Override
    public void onOptionSelected(int which) {
        if (which == 0) {
            // The context is reached through the row listener's adapter, so the request runs with
            // the adapter's context.
            new DynamicActionHelper().payAttention(this.parent.adapter.context, friend.UserId,
                            new FollowResultCallback(this, friend));
        }
    }

}
