/*
 * Handles a pull on the profile scroll view: a logged-in user gets a refetch with the loading
 * dialog shown, and anyone else is sent into the login flow.
 */
package com.nornetia.borderlandsol.profile;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quararex.dna.utils.LoginManager;

class ProfileMainRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final ProfileMainFragment	fragment;

	ProfileMainRefreshListener(ProfileMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (LoginManager.isLoggedIn(fragment.activity)) {
			fragment.fetchUserInfo(true);
		} else {
			fragment.showLoginPrompt();
		}
	}

}
