/*
 * Action-helper callback that shows the server's message and, on ReturnCode 0, raises
 * FriendStatusCode by one, so status 0 becomes 1.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class PersonalFriendCountCallback implements DynamicActionHelper.ActionCallback {
	final PersonalDynamicActivity activity;

	PersonalFriendCountCallback(PersonalDynamicActivity pa) {
		activity = pa;
	}

	@Override
	public void onResult(ReturnModel response) {
		if (response != null) {
			ToastUtils.show(activity.activity, response.Message);
			if (response.ReturnCode == 0) {
				// The new status depends on the value already loaded, because it is incremented
				// rather than set.
				activity.userInfo.FriendStatusCode++;
				activity.updateActionButtons();
			}
		} else {
			ToastUtils.show(activity.activity, activity.activity.getString(R.string.unknow_error));
		}
	}
}
