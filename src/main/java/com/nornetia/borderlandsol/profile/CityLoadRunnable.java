/*
 * Builds the city name array for one province off the UI thread and picks the index that matches
 * the current city name. It then posts CityLoadDoneRunnable to the UI thread to show the picker.
 */
package com.nornetia.borderlandsol.profile;

import com.nornetia.borderlandsol.utils.AssetDataLoader;

class CityLoadRunnable implements Runnable {

	final PersonalSettingActivity activity;

	private final int provinceId;

	CityLoadRunnable(PersonalSettingActivity activity, int provinceId) {
		this.activity = activity;
		this.provinceId = provinceId;
	}

	@Override
	public void run() {
		// 加载市名称
		activity.cityList = AssetDataLoader.getCitiesByProvince(activity.hostActivity,
				provinceId);
		activity.cityNames = new String[activity.cityList.size()];
		boolean found = false;
		for (int i = 0; i < activity.cityList.size(); i++) {
			activity.cityNames[i] = activity.cityList.get(i).name;
			// If names repeat, the last match wins; a city not in this province, such as one left
			// over from another province, falls back to index 0.
			if (activity.cityNames[i].equals(activity.cityName)) {
				activity.cityIndex = i;
				found = true;
			}
		}
		if (!found) {
			activity.cityIndex = 0;
		}
		activity.hostActivity.runOnUiThread(new CityLoadDoneRunnable(this));

	}
}
