/*
 * Handles the province list by closing the dialog, storing the list and building provinceNames in
 * the same order. It does not open a picker itself.
 */
package com.nornetia.borderlandsol.personal;

import com.android.volley.Response;
import com.quararex.dna.model.Province;

/** Keeps the provinces and their names for the province picker. */
class ProvinceLoadListener implements Response.Listener<Province> {
	final PersonalSettingActivity activity;

	ProvinceLoadListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Province province) {
		activity.progressDialog.dismiss();
		// A missing list keeps any earlier provinces; an empty list gives an empty name array.
		if (province.ReturnObject == null) {
			return;
		}
		activity.provinces = province.ReturnObject;
		activity.provinceNames = new String[activity.provinces.size()];
		for (int i = 0; i < activity.provinceNames.length; i++) {
			activity.provinceNames[i] = activity.provinces.get(i).name;
		}
	}
}
