/*
 * Handles MainActivity's message-count response: on return code 0 it stores the per-module counts,
 * then broadcasts a status-change intent.
 */
package com.nornetia.borderlandsol.main;

import android.content.Intent;

import com.android.volley.Response;
import com.nornetia.borderlandsol.message.model.MessageCountModel;
import com.nornetia.borderlandsol.message.store.UnreadCountStore;

/** The message modules' unread counts are kept and announced. */
class MessageCountCallback implements Response.Listener<MessageCountModel> {
	final MainActivity activity;

	MessageCountCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(MessageCountModel result) {
		if (result != null && result.ReturnCode == 0) {
			// Saving comes first, and commit writes synchronously, so a receiver that reads
			// UnreadCountStore already sees the new counts; a null or nonzero result changes
			// nothing.
			UnreadCountStore.save(activity, result.ReturnObject);
			activity.sendBroadcast(new Intent("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED"));
		}
	}
}
