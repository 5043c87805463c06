/*
 * Opens PersonalDynamicActivity for a tapped nearby player and remembers which row was opened.
 */
package com.nornetia.borderlandsol.friends;

import android.view.View;
import android.widget.AdapterView;

import com.nornetia.borderlandsol.dynamic.PersonalDynamicActivity;
import com.quararex.dna.utility.BuilderIntent;

/** A player nearby opens their personal page. */
class NearbyItemClickListener implements AdapterView.OnItemClickListener {
	final FindFriendsActivity activity;

	NearbyItemClickListener(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id indexes friends, so an id outside the list, such as a negative one, opens
		// nothing.
		if (id >= 0 && id < activity.friends.size()) {
			// selectedPosition is stored only for a valid row, and before the page starts.
			activity.selectedPosition = (int) id;
			new BuilderIntent(activity, PersonalDynamicActivity.class)
					.putInt("user_id", activity.friends.get((int) id).FUser.UserId).start();
		}
	}
}
