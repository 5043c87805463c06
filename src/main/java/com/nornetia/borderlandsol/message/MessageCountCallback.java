package com.nornetia.borderlandsol.message;

import android.content.Intent;

import com.nornetia.borderlandsol.message.model.MessageCountModel;
import com.nornetia.borderlandsol.message.store.UnreadCountStore;

class MessageCountCallback implements com.android.volley.Response.Listener<MessageCountModel> {
	final MessageMainFragment fragment;
	
	MessageCountCallback(MessageMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(MessageCountModel result) {
		fragment.loadingDialog.dismiss();
		fragment.listView.onRefreshComplete();
		if (result != null && result.ReturnCode == 0) {
			// Counts are saved before the broadcast, so receivers such as this fragment read the
			// new values.
			UnreadCountStore.save(fragment.context, result.ReturnObject);
			fragment.context.sendBroadcast(new Intent("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED"));
		}
	}
}
