/*
 * Error callback handed to the share-record request that ShareManager.recordShare sends.
 */
package com.quararex.dna.utils;

import com.quararex.dna.request.ErrorCallback;

class ShareErrorListener implements ErrorCallback {
	final ShareManager owner;

	ShareErrorListener(ShareManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
	}
}
