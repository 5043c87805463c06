/*
 * Success handler for later message pages. It is the base handler in append mode, which adds the
 * page to the messages already shown.
 */
package com.nornetia.borderlandsol.main;

/** A later page of the messages. */
class MessageBoxNextPageSuccessListener extends MessageBoxLoadSuccessListener {
	MessageBoxNextPageSuccessListener(MessageBoxActivity activity) {
		super(activity, true);
	}
}
