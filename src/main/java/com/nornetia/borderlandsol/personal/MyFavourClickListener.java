/*
 * Starts FavourActivity with no extras; the activity reference serves only as the context for
 * BuilderIntent.
 */
package com.nornetia.borderlandsol.personal;

import android.view.View;

import com.nornetia.borderlandsol.main.FavourActivity;
import com.quararex.dna.utility.BuilderIntent;

/** The owner's "my favourites" button. */
class MyFavourClickListener implements View.OnClickListener {
	final PersonalStatusActivity activity;

	MyFavourClickListener(PersonalStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new BuilderIntent(activity, FavourActivity.class).start();
	}
}
