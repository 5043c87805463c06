/*
 * After a successful login, the main fragment reloads the friends timeline; a failed login leaves
 * the fragment unchanged.
 */
package com.nornetia.borderlandsol.dynamic;

import com.quararex.dna.model.User;
import com.quararex.dna.utils.LoginManager;

/**
 * 用户状态变化时更新数据。
 *
 */
class UserChangeListener implements LoginManager.LoginCallback {
	final DynamicMainFragment fragment;

	UserChangeListener(DynamicMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(User user) {
		fragment.loadFriendsTimeline();
	}

	@Override
	public void onFailure() {
	}
}
