/*
 * Handles a buy-code response the same way ActivationCallback handles an activation: it closes the
 * loading dialog, puts a non-null Message into the shake hint, and calls startShake whatever the
 * result.
 */
package com.nornetia.borderlandsol.discover;

import com.nornetia.borderlandsol.discover.model.ActivationModel;

class BuyCodeCallback implements com.android.volley.Response.Listener<ActivationModel> {

	final ShakeFragment fragment;
	
	BuyCodeCallback(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(ActivationModel result) {
		if(fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		
		//当ShakeHint控件初始化有具体文本时会覆盖该文本
		if(result != null) {
			if(result.Message != null) {
				fragment.shakeHint.setText(result.Message);
			}
		}
		
		fragment.startShake();
	}
}
