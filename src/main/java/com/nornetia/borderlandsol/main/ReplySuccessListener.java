/*
 * Adds no behaviour: every response is handled by FeedbackSuccessListener, built with the same
 * BaseActivityBl.
 */
package com.nornetia.borderlandsol.main;

/** The reply was taken: the screen closes with RESULT_OK; otherwise the server's message is shown. */
class ReplySuccessListener extends FeedbackSuccessListener {
	ReplySuccessListener(BaseActivityBl activity) {
		super(activity);
	}
}
