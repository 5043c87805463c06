/*
 * Closes the loading dialog and finishes the activity for every reply, including a null one or an
 * error code, because the response is never read.
 */
package com.nornetia.borderlandsol.discover;

import com.quararex.dna.model.ReturnModel;

class NearByFriendCloseCallback implements com.android.volley.Response.Listener<ReturnModel> {

	@Override
	public void onResponse(ReturnModel response) {
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
		activity.finish();
	}
	
	final NearByFriendListActivity activity;
	NearByFriendCloseCallback(NearByFriendListActivity activity){
		this.activity=activity;
	}

}
