/*
 * Click handler for a bar's back icon. It finishes the given activity, which returns to whatever
 * screen lies below it.
 */
package com.nornetia.borderlandsol.main;

import android.app.Activity;
import android.view.View;

/** The bar's back icon closes the screen. */
class BaseBackClickListener implements View.OnClickListener {
	private final Activity activity;

	BaseBackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
