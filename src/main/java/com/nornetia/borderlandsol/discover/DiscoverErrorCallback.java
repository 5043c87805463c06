package com.nornetia.borderlandsol.discover;

import com.quararex.dna.request.ErrorListener;

/**
 * On a failed character request, ends the pull-to-refresh and redraws with whatever character is
 * already held.
 */
class DiscoverErrorCallback implements ErrorListener {
	final DiscoverMainFragment2 fragment;
	
	DiscoverErrorCallback(DiscoverMainFragment2 fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
	
			fragment.scrollView.onRefreshComplete();
			fragment.showCharacter();
		
	}

}
