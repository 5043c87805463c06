/*
 * Start button on the guide's last page.
 */
package com.nornetia.borderlandsol.main;

import android.view.View;

import com.quararex.dna.utility.BuilderIntent;

/** The guide's last page: on to the main screen. */
class GuideStartClickListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideStartClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The guide is finished after MainActivity starts, so pressing back on the main screen
		// does not return to the guide.
		new BuilderIntent(activity, MainActivity.class).start();
		activity.finish();
	}
}
