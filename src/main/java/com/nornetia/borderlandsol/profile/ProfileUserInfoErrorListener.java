/*
 * On a failed user info request, stops the pull-to-refresh animation and redraws the header from
 * whatever user info is cached.
 */
package com.nornetia.borderlandsol.profile;

import com.quararex.dna.request.ErrorCallback;

class ProfileUserInfoErrorListener implements ErrorCallback {
	final ProfileMainFragment	fragment;

	ProfileUserInfoErrorListener(ProfileMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		fragment.refreshScrollView.onRefreshComplete();
		fragment.refreshLoginState();
	}
}
