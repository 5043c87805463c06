/*
 * Success listener for the share-record request from ShareManager.recordShare; it reads ReturnCode
 * only when a non-null result arrives.
 */
package com.quararex.dna.utils;

import com.quararex.dna.model.ReturnModel;

class ShareResponseListener implements com.android.volley.Response.Listener<ReturnModel> {
	final ShareManager owner;

	ShareResponseListener(ShareManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResponse(ReturnModel result) {
		if (result != null) {
			int ret = result.ReturnCode;
		}
	}
}
