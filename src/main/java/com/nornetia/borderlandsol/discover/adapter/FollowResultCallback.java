/*
 * Handles the server reply to a follow request. It toasts the server message whenever a result
 * arrives. On ReturnCode 0 it increments the friend's FriendStatusCode and refreshes the adapter,
 * so the row's attention icon updates. A null result shows a generic error instead.
 */
package com.nornetia.borderlandsol.discover.adapter;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.nornetia.borderlandsol.dynamic.model.BaseFriend;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class FollowResultCallback implements DynamicActionHelper.ActionCallback {

    final FollowActionListener parent;
    private final BaseFriend friend;

    FollowResultCallback(FollowActionListener parent, BaseFriend friend) {
        this.parent = parent;
        this.friend = friend;
    }

    @Override
    public void onResult(ReturnModel result) {
        if (result != null) {
            ToastUtils.showToast(parent.parent.adapter.context, result.Message);

            if (result.ReturnCode == 0) {
                // From 0 this gives 1, which FriendListAdapter draws with the state-1 icon; from 1
                // it would give 2, drawn with the state-2 icon.
                friend.FriendStatusCode++;
                parent.parent.adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showToast(parent.parent.adapter.context, parent.parent.adapter.context.getString(R.string.unknow_error));
        }
    }

}
