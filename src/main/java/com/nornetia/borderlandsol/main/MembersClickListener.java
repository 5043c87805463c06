/*
 * Click handler in the main screen that opens JoinFriendActivity to pick friends for a group chat.
 * The screen is started without asking for a result.
 */
package com.nornetia.borderlandsol.main;

import android.view.View;

import com.nornetia.borderlandsol.chat.JoinFriendActivity;
import com.quararex.dna.utility.BuilderIntent;

/** Starts a group chat by picking friends. */
class MembersClickListener implements View.OnClickListener {
	final MainActivity2 activity;

	MembersClickListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new BuilderIntent(activity, JoinFriendActivity.class).start();
	}
}
