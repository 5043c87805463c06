package com.nornetia.borderlandsol.message;

import android.view.View;

import com.nornetia.borderlandsol.chat.JoinFriendActivity;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginManager;

class JoinFriendClickListener implements View.OnClickListener {
	final MessageMainFragment fragment;
	
	JoinFriendClickListener(MessageMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Without a login, openLogin is called and JoinFriendActivity is not started at all.
		if (LoginManager.isLoggedIn(fragment.context)) {
			new BuilderIntent(fragment.context, JoinFriendActivity.class).start();
		} else {
			fragment.openLogin();
		}
	}
}
