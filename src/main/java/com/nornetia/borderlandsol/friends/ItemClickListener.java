/*
 * Opens PersonalDynamicActivity for a tapped request, passing the sender's user id as the int
 * "user_id".
 */
package com.nornetia.borderlandsol.friends;

import android.view.View;
import android.widget.AdapterView;

import com.nornetia.borderlandsol.dynamic.PersonalDynamicActivity;
import com.quararex.dna.utility.BuilderIntent;

/** A request opens the personal page of who sent it. */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final RequestListActivity activity;

	ItemClickListener(RequestListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, indexes friendList. The range check skips any id outside
		// it, such as a negative one, so such taps open nothing.
		if (id >= 0 && id < activity.friendList.size()) {
			new BuilderIntent(activity, PersonalDynamicActivity.class)
					.putInt("user_id", activity.friendList.get((int) id).FUser.UserId).start();
		}
	}
}
