package com.nornetia.borderlandsol.discover;

import com.quararex.dna.request.ErrorListener;

/**
 * On failure the tabs are kept as they were, and only their visibility is recomputed.
 */
class DiscoverRefreshErrorCallback implements ErrorListener {
	final DiscoverMainFragment2 fragment;
	
	DiscoverRefreshErrorCallback(DiscoverMainFragment2 fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		
			fragment.updateWebTabVisibility();
		
	}

}
