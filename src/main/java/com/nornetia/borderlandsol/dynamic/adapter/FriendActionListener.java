/*
 * Reacts to the option picked in the dialog shown for a friend whose FriendStatusCode is 0. Option
 * 0 sends a follow request for that friend's UserId through a new DynamicActionHelper. The request
 * uses the owning adapter's context and a follow callback. Any other option is ignored.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.nornetia.borderlandsol.dynamic.model.BaseFriend;
import com.quararex.dna.utils.DialogUtils;

/**
 * 好友动作监听（添加关注等）
 *
 */
class FriendActionListener implements DialogUtils.OptionListener {
    private final BaseFriend friend;
    final FriendListAdapter.FriendClickListener listener;

    FriendActionListener(FriendListAdapter.FriendClickListener listener, BaseFriend friend) {
        this.listener = listener;
        this.friend = friend;
    }

    @Override
    public void onOptionSelected(int option) {
        switch (option) {
            default:
                break;
            // Index 0 is the single follow label that FriendClickListener puts in this dialog.
            case 0:
                DynamicActionHelper actionHelper = new DynamicActionHelper();
                actionHelper.payAttention(
                				listener.getAdapter().context, 
                				friend.UserId, 
                				new FollowCallback(this, friend)
                		);
                break;
        }
    }
}
