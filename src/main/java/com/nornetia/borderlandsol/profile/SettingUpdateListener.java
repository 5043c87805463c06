/*
 * Handles an update check the user asked for: depending on the agent's status code, it shows the
 * update dialog or a toast, and it ignores any other code.
 */
package com.nornetia.borderlandsol.profile;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.utils.ToastUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class SettingUpdateListener implements UmengUpdateListener {
	final SettingActivity	activity;

	SettingUpdateListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
			case 0:
				// Status 0 checks the agent's ignore flag for this response and calls forceUpdate
				// when it is set, then shows the dialog either way. Statuses 2 and 7 show the
				// dialog without that check.
				if (UmengUpdateAgent.isIgnore(activity.activity, updateInfo)) {
					UmengUpdateAgent.forceUpdate(activity.activity);
				}
				UmengUpdateAgent.showUpdateDialog(activity.activity, updateInfo);
				break;
			case 1:
				ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.no_update_label));
				break;
			case 2:
				UmengUpdateAgent.showUpdateDialog(activity.activity, updateInfo);
				break;
			case 3:
				ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.no_network_fail_label));
				break;
			case 7:
				UmengUpdateAgent.showUpdateDialog(activity.activity, updateInfo);
				break;
			default:
				break;
		}
	}
}
