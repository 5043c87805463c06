/*
 * Runs on the UI thread after the city load: it closes the progress dialog, then opens the city
 * picker at the preselected index if a name array was built.
 */
package com.nornetia.borderlandsol.profile;

class CityLoadDoneRunnable implements Runnable {
	final CityLoadRunnable task;

	CityLoadDoneRunnable(CityLoadRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.activity.progressDialog != null) task.activity.progressDialog.dismiss();
		if (task.activity.cityNames != null) {
			task.activity.showCityPicker(task.activity.cityText, task.activity.cityNames,
					task.activity.cityIndex);
		}
	}
}
