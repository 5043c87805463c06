/*
 * When the draw-code request fails, closes the loading dialog, shows the discovery_drawcode_error
 * text in the hint and calls startShake, matching BuyCodeErrorCallback apart from the message.
 */
package com.nornetia.borderlandsol.discover;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.request.ErrorCallback;

class DrawCodeErrorCallback implements ErrorCallback {

	final ShakeFragment fragment;
	
	DrawCodeErrorCallback(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onError(com.android.volley.VolleyError error) {
		if(fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		
		fragment.shakeHint.setText(fragment.activity.getString(R.string.discovery_drawcode_error));
		fragment.startShake();
	}
}
