/*
 * Handles the silent update check from onCreate. Statuses 0 and 7 show the tip and set the label
 * to "V" plus the response's version string; every other status hides the tip and clears the
 * label.
 */
package com.nornetia.borderlandsol.profile;

import android.view.View;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class SettingVersionListener implements UmengUpdateListener {
	final SettingActivity	activity;

	SettingVersionListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
			case 0:
			case 7:
				String newVersion = updateInfo.version;
				activity.newVersionTipView.setVisibility(View.VISIBLE);
				activity.newVersionView.setText("V" + newVersion);
				break;
			default:
				activity.newVersionTipView.setVisibility(View.GONE);
				activity.newVersionView.setText("");
				break;
		}
	}
}
