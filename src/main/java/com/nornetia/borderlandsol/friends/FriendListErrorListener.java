/*
 * Reuses FriendCountErrorListener's cleanup unchanged when a ContactsFragment friend-list request
 * fails.
 */
package com.nornetia.borderlandsol.friends;

/** A failed request only ends the loading it started, as for the friend count. */
class FriendListErrorListener extends FriendCountErrorListener {

	FriendListErrorListener(ContactsFragment fragment) {
		super(fragment);
	}
}
