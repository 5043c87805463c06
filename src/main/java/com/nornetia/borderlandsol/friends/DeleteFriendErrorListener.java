/*
 * Reuses FriendCountErrorListener's cleanup unchanged when deleting a friend in ContactsFragment
 * fails.
 */
package com.nornetia.borderlandsol.friends;

/** A failed request only ends the loading it started, as for the friend count. */
class DeleteFriendErrorListener extends FriendCountErrorListener {

	DeleteFriendErrorListener(ContactsFragment fragment) {
		super(fragment);
	}
}
