/*
 * Handles the server reply to an unfollow request. It toasts the server message whenever a result
 * arrives. On ReturnCode 0 it resets the friend's FriendStatusCode to 0 and refreshes the adapter,
 * so the next row tap offers follow again. A null result shows a generic error.
 */
package com.nornetia.borderlandsol.discover.adapter;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.nornetia.borderlandsol.dynamic.model.BaseFriend;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class UnfollowResultCallback implements DynamicActionHelper.ActionCallback {

    final MessageActionListener parent;
    private final BaseFriend friend;

    UnfollowResultCallback(MessageActionListener parent, BaseFriend friend) {
        this.parent = parent;
        this.friend = friend;
    }

    @Override
    public void onResult(ReturnModel result) {
        if (result != null) {
            ToastUtils.showToast(parent.parent.adapter.context, result.Message);

            if (result.ReturnCode == 0) {
                // The status is reset to 0 rather than decremented, so status 1 and status 2 both
                // return to not-followed.
                friend.FriendStatusCode = 0;
                parent.parent.adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showToast(parent.parent.adapter.context, parent.parent.adapter.context.getString(R.string.unknow_error));
        }
    }

}
