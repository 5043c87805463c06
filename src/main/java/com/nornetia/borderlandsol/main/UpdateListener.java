/*
 * Reports the result of an update check started from SlideFragment, closing its loading dialog
 * first whatever the outcome.
 */
package com.nornetia.borderlandsol.main;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.utils.ToastUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/** The menu's update check: a new version offers itself, else a toast says there is none or no network. */
class UpdateListener implements UmengUpdateListener {
	final SlideFragment fragment;

	UpdateListener(SlideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		fragment.loadingDialog.dismiss();
		// Status 0 opens the library's update dialog with the returned info, 1 shows the no-update
		// toast, and every other status shows the network-failure toast.
		if (updateStatus == 0) {
			UmengUpdateAgent.showUpdateDialog(fragment.activity, updateInfo);
		} else if (updateStatus == 1) {
			ToastUtils.showToast(fragment.activity, fragment.activity.getString(R.string.no_update_label));
		} else {
			ToastUtils.showToast(fragment.activity, fragment.activity.getString(R.string.no_network_fail_label));
		}
	}
}
