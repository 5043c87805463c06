/*
 * Loads provinces off the UI thread and fills the activity's name array and selected index. It
 * then hands off to ProvinceLoadDoneRunnable on the UI thread, passing showPicker through, so the
 * same load can either open the picker or only prepare the data.
 */
package com.nornetia.borderlandsol.profile;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.utils.AssetDataLoader;
import com.quararex.dna.utils.ToastUtils;

class ProvinceLoadRunnable implements Runnable {

	final PersonalSettingActivity activity;

	private final boolean showPicker;

	ProvinceLoadRunnable(PersonalSettingActivity activity, boolean showPicker) {
		this.activity = activity;
		this.showPicker = showPicker;
	}

	@Override
	public void run() {
		// 加载省份名称
		activity.provinceList = AssetDataLoader.getProvinces(activity.hostActivity);
		// A null or empty list posts an error toast and returns early, leaving provinceNames and
		// provinceIndex as they were.
		if (activity.provinceList == null || activity.provinceList.size() == 0) {
			activity.hostActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Expects progressDialog to be set before the load starts, since here it is
					// dismissed without a null check.
					activity.progressDialog.dismiss();
					ToastUtils.show(activity.hostActivity, activity.hostActivity
							.getString(R.string.choose_proince_exception_label));
				}
			});
			return;
		}
		activity.provinceNames = new String[activity.provinceList.size()];
		boolean found = false;
		for (int i = 0; i < activity.provinceList.size(); i++) {
			activity.provinceNames[i] = activity.provinceList.get(i).name;
			// If names repeat, the last match wins; a name that matches nothing resets the index
			// to 0, the first province.
			if (activity.provinceNames[i].equals(activity.provinceName)) {
				activity.provinceIndex = i;
				found = true;
			}
		}

		if (!found) {
			activity.provinceIndex = 0;
		}
		activity.hostActivity.runOnUiThread(new ProvinceLoadDoneRunnable(this,
				showPicker));

	}

}
