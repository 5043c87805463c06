/*
 * Handles the city list for the chosen province. It closes the dialog, copies each city's name
 * into cityNames in list order and then opens the city picker. A missing or empty list returns
 * without a picker and keeps any earlier names.
 */
package com.nornetia.borderlandsol.personal;

import com.android.volley.Response;
import com.quararex.dna.model.City;

/** Opens the city picker over the province's cities. */
class CityLoadListener implements Response.Listener<City> {
	final PersonalSettingActivity activity;

	CityLoadListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(City city) {
		activity.progressDialog.dismiss();
		if (city.ReturnObject == null || city.ReturnObject.isEmpty()) {
			return;
		}
		// The array matches the list's size, so picker indexes map one-to-one onto list positions.
		activity.cityNames = new String[city.ReturnObject.size()];
		for (int i = 0; i < activity.cityNames.length; i++) {
			activity.cityNames[i] = city.ReturnObject.get(i).name;
		}
		activity.showCityPicker();
	}
}
