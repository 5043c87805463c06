/*
 * Reacts to the option picked in a friend's menu. Option 0 opens the chat screen for that friend's
 * user id, and option 1 asks DynamicActionHelper to cancel the follow, with an UnfollowCallback
 * that updates the list.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import com.nornetia.borderlandsol.chat.ChatMainActivity;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.nornetia.borderlandsol.dynamic.model.BaseFriend;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.DialogUtils.OptionListener;

class FriendMenuListener implements OptionListener {

    final FriendListAdapter.FriendClickListener owner;
    private final BaseFriend friend;

    FriendMenuListener(FriendListAdapter.FriendClickListener owner, BaseFriend friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public void onOptionSelected(int which) {
        // Any index other than 0 or 1 does nothing.
        if (which == 0) {
            new BuilderIntent(owner.getAdapter().context,
                    ChatMainActivity.class).withExtra(
                            "user_id", friend.UserId).start();
        } else if (which == 1) {
            DynamicActionHelper helper = new DynamicActionHelper();
            // The result arrives in UnfollowCallback, which needs this listener to reach the
            // adapter and its context.
            helper.cancelAttention(owner.getAdapter().context, friend.UserId,
                    new UnfollowCallback(this, friend));
        }
    }

}
