/*
 * Handles the server reply to a follow action on one friend. Any non-null reply shows its message.
 * A return code of 0 also moves the friend's status up by one and refreshes the adapter reached
 * through the owning listener, and a null reply shows the generic error string.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper.ActionCallback;
import com.nornetia.borderlandsol.dynamic.model.BaseFriend;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class FollowCallback implements ActionCallback {

    final FriendActionListener owner;
    private final BaseFriend friend;

    FollowCallback(FriendActionListener owner, BaseFriend friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public void onResult(ReturnModel result) {
        if (result != null) {
            ToastUtils.show(owner.listener.getAdapter().context, result.Message);
            // Only code 0 changes state. For example, a status of 1 becomes 2 and the list is
            // redrawn to match.
            if (result.ReturnCode == 0) {
                friend.FriendStatusCode++;
                owner.listener.getAdapter().notifyDataSetChanged();
            }
        } else {
            ToastUtils.show(owner.listener.getAdapter().context,
                    owner.listener.getAdapter().context.getString(R.string.unknow_error));
        }
    }
}
