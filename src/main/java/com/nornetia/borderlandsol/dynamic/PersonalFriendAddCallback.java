/*
 * Handles the reply to a friend request: shows the server's message and, on ReturnCode 0, sets
 * FriendStatusCode to 1 and redraws the action buttons.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class PersonalFriendAddCallback implements com.android.volley.Response.Listener<ReturnModel> {
    final PersonalDynamicActivity activity;

    PersonalFriendAddCallback(PersonalDynamicActivity pa) {
        activity = pa;
    }

    @Override
    public void onResponse(ReturnModel response) {
        // Dismissed without a null check, so loadingDialog must exist before this request is sent.
        activity.loadingDialog.dismiss();
        if (response != null) {
            ToastUtils.show(activity.activity, response.Message);
            if (response.ReturnCode == 0) {
                activity.userInfo.FriendStatusCode = 1;
                activity.updateActionButtons();
            }
        } else {
            ToastUtils.show(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }
}
