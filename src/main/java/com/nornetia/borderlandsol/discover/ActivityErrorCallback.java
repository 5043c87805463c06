/*
 * When the activation request fails, closes the loading dialog and shows the discovery_act_error
 * text in the hint; unlike the buy-code and draw-code error callbacks, it does not call
 * startShake.
 */
package com.nornetia.borderlandsol.discover;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.request.ErrorCallback;

class ActivityErrorCallback implements ErrorCallback {

	final ShakeFragment fragment;
	
	ActivityErrorCallback(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onError(com.android.volley.VolleyError error) {
		if(fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		fragment.shakeHint.setText(fragment.activity.getString(R.string.discovery_act_error));
	}
}
