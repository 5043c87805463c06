/*
 * On a failed request it ends the pull-to-refresh and redraws with whatever character the fragment
 * already holds.
 */
package com.nornetia.borderlandsol.discover;

import com.quararex.dna.request.ErrorCallback;

class DiscoverErrorCallback implements ErrorCallback {
	final DiscoverMainFragment2 fragment;
	
	DiscoverErrorCallback(DiscoverMainFragment2 fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onError(com.android.volley.VolleyError error) {
	
			fragment.scrollView.onRefreshComplete();
			fragment.showCharacter();
		
	}

}
