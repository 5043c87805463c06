/*
 * Loads ContactsFragment's next page of friends once the list's last row comes into view.
 */
package com.nornetia.borderlandsol.friends;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** At the end of the list the next page loads, while there is one. */
class ContactsLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final ContactsFragment fragment;

	ContactsLastItemVisibleListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		// canLoadMore gates the request. fragment.page already names the next page, because
		// FriendListSuccessListener sets it to the loaded page plus one.
		if (fragment.canLoadMore()) {
			fragment.loadingFooter.setVisibility(View.VISIBLE);
			fragment.loadFriends(fragment.page, false, false);
		}
	}
}
