/*
 * When the buy-code request fails, closes the loading dialog, shows the discovery_buycode_error
 * text in the hint, and calls startShake, as the success path in BuyCodeCallback also does.
 */
package com.nornetia.borderlandsol.discover;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.request.ErrorCallback;

class BuyCodeErrorCallback implements ErrorCallback {

	final ShakeFragment fragment;
	
	BuyCodeErrorCallback(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onError(com.android.volley.VolleyError error) {
		if(fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		
		fragment.shakeHint.setText(fragment.activity.getString(R.string.discovery_buycode_error));
		fragment.startShake();
	}
}
