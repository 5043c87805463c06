/*
 * Action-helper callback that shows the server's message and, on ReturnCode 0, resets
 * FriendStatusCode to 0 and redraws the action buttons; a null reply shows the generic error text.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class PersonalFriendStatusCallback implements DynamicActionHelper.ActionCallback {
	final PersonalDynamicActivity activity;

	PersonalFriendStatusCallback(PersonalDynamicActivity pa) {
		activity = pa;
	}

	@Override
	public void onResult(ReturnModel response) {
		if (response != null) {
			ToastUtils.show(activity.activity, response.Message);
			if (response.ReturnCode == 0) {
				activity.userInfo.FriendStatusCode = 0;
				activity.updateActionButtons();
			}
		} else {
			ToastUtils.show(activity.activity, activity.activity.getString(R.string.unknow_error));
		}
	}
}
