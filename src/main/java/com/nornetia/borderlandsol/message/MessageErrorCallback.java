package com.nornetia.borderlandsol.message;

import com.quararex.dna.request.ErrorCallback;

class MessageErrorCallback implements ErrorCallback {
	final MessageMainFragment fragment;
	
	MessageErrorCallback(MessageMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		// Only ends the loading UI; the error itself is not shown.
		fragment.loadingDialog.dismiss();
		fragment.listView.onRefreshComplete();
	}
}
