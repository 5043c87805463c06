/*
 * UI-thread step that ends the province load: it closes the progress dialog, and opens the
 * province picker at the preselected index only when names exist and the load began with
 * showPicker set to true.
 */
package com.nornetia.borderlandsol.profile;

class ProvinceLoadDoneRunnable implements Runnable {
	final ProvinceLoadRunnable task;
	private final boolean showPicker;

	ProvinceLoadDoneRunnable(ProvinceLoadRunnable task, boolean showPicker) {
		this.task = task;
		this.showPicker = showPicker;
	}

	@Override
	public void run() {
		if (task.activity.progressDialog != null) task.activity.progressDialog.dismiss();
		if (task.activity.provinceNames != null) {
			if (showPicker) task.activity.showProvincePicker(task.activity.provinceText,
					task.activity.provinceNames, task.activity.provinceIndex);
		}
	}
}
