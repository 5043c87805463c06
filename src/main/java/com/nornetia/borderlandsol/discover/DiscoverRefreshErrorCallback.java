/*
 * On a failed request it only recomputes the web tab visibility and leaves the tab list as it was.
 */
package com.nornetia.borderlandsol.discover;

import com.quararex.dna.request.ErrorCallback;

class DiscoverRefreshErrorCallback implements ErrorCallback {
	final DiscoverMainFragment2 fragment;
	
	DiscoverRefreshErrorCallback(DiscoverMainFragment2 fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onError(com.android.volley.VolleyError error) {
		
			fragment.updateWebTabVisibility();
		
	}

}
