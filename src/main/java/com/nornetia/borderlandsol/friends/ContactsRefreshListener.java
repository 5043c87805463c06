/*
 * Re-requests ContactsFragment's friends on a pull and marks the fragment as refreshing until a
 * success or error listener clears the flag.
 */
package com.nornetia.borderlandsol.friends;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** A pull reloads every page shown so far in one request. */
class ContactsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final ContactsFragment fragment;

	ContactsRefreshListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.isRefreshing = true;
		// page is the next page to load, so page - 1 is the last one loaded. With page 1, when
		// nothing has loaded yet, max keeps the request at 1.
		fragment.loadFriends(Math.max(1, fragment.page - 1), false, true);
	}
}
