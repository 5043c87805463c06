/*
 * Receives a ReturnModel reply and takes no action for any reply, null or error included.
 */
package com.nornetia.borderlandsol.discover;

import com.quararex.dna.model.ReturnModel;

class NoOpReturnCallback implements com.android.volley.Response.Listener<ReturnModel> {
	final NearByFriendListActivity activity;
	
	NoOpReturnCallback(NearByFriendListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onResponse(ReturnModel response) {
		
	}

}
