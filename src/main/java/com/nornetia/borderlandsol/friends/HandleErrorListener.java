/*
 * Reuses LoadErrorListener unchanged for accept and ignore requests in RequestListActivity.
 */
package com.nornetia.borderlandsol.friends;

/** A failed accept or ignore is told like a failed load. */
class HandleErrorListener extends LoadErrorListener {
	HandleErrorListener(RequestListActivity activity) {
		super(activity);
	}
}
