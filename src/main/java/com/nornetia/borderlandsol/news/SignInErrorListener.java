/*
 * For a failed sign-in request, only the fragment's loadingDialog is dismissed. No message is
 * shown and no state changes.
 */
package com.nornetia.borderlandsol.news;

import com.android.volley.VolleyError;
import com.quararex.dna.request.ErrorCallback;

/** A failed sign only closes the dialog. */
class SignInErrorListener implements ErrorCallback {
	final NewsListFragment fragment;

	SignInErrorListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError error) {
		fragment.loadingDialog.dismiss();
	}
}
