/*
 * Handles the server reply to canceling a follow. Any non-null reply shows its message, and a
 * return code of 0 also sets the friend's status to 0 and refreshes the adapter reached through
 * FriendMenuListener's owner. A null reply shows the generic error string.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper.ActionCallback;
import com.nornetia.borderlandsol.dynamic.model.BaseFriend;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class UnfollowCallback implements ActionCallback {

    final FriendMenuListener owner;
    private final BaseFriend friend;

    UnfollowCallback(FriendMenuListener owner, BaseFriend friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public void onResult(ReturnModel result) {
        if (result != null) {
            ToastUtils.show(owner.owner.getAdapter().context, result.Message);
            // Unlike the follow callback, which adds one to the status, this sets it straight to 0
            // whatever the previous value was.
            if (result.ReturnCode == 0) {
                friend.FriendStatusCode = 0;
                owner.owner.getAdapter().notifyDataSetChanged();
            }
        } else {
            ToastUtils.show(
                    owner.owner.getAdapter().context,
                    owner.owner.getAdapter().context
                            .getString(R.string.unknow_error));
        }
    }

}
