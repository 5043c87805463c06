/*
 * Handles a failed search request by ending its loading views, setting canLoad back and showing a
 * generic error.
 */
package com.nornetia.borderlandsol.friends;

import android.view.View;

import com.android.volley.VolleyError;
import com.nornetia.borderlandsol.R;
import com.quararex.dna.request.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

/** A failed search can be tried again. */
class SearchResultErrorListener implements ErrorCallback {
	final FriendsSearchActivity activity;

	SearchResultErrorListener(FriendsSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		// canLoad returns to true, as it does on success. Results, page and reachedEnd stay as
		// they were, so the same page can be requested again.
		activity.canLoad = true;
		activity.progressDialog.dismiss();
		activity.loadingFooter.setVisibility(View.GONE);
		ToastUtils.show(activity, activity.getString(R.string.unknow_error));
	}
}
