/*
 * Update-check listener of the main screen.
 */
package com.nornetia.borderlandsol.main;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/** A newer version (status 0) is offered in a dialog. */
class MainUpdateListener implements UmengUpdateListener {
	final MainActivity activity;

	MainUpdateListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Status 0 shows the library's update dialog for the returned info; every other status is
		// ignored without a message.
		if (updateStatus == 0) {
			UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
		}
	}
}
