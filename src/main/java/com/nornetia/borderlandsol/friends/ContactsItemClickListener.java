/*
 * Opens PersonalStatusActivity for a tapped friend in ContactsFragment's list, passing the
 * friend's user id as the "user_id" extra.
 */
package com.nornetia.borderlandsol.friends;

import android.view.View;
import android.widget.AdapterView;

import com.nornetia.borderlandsol.personal.PersonalStatusActivity;
import com.quararex.dna.model.FriendInfoModel;
import com.quararex.dna.utility.BuilderIntent;

/** A friend opens their page. */
class ContactsItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsFragment fragment;

	ContactsItemClickListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes through the AdapterView instead of from a list indexed by position, so
		// header rows that shift positions cannot pick the wrong friend.
		Object item = parent.getItemAtPosition(position);
		// Rows whose item is not a friend, such as a null header item, open nothing.
		if (item instanceof FriendInfoModel.BaseFriendInfo) {
			new BuilderIntent(fragment.context, PersonalStatusActivity.class)
					.putExtra("user_id", ((FriendInfoModel.BaseFriendInfo) item).FUser.UserId).start();
		}
	}
}
