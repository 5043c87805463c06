/*
 * Handles a successful activation response for ShakeFragment: it closes the loading dialog, puts
 * the server Message into the shake hint when one is present, and then calls startShake even for a
 * null result.
 */
package com.nornetia.borderlandsol.discover;

import com.nornetia.borderlandsol.discover.model.ActivationModel;

class ActivationCallback implements com.android.volley.Response.Listener<ActivationModel> {

	final ShakeFragment fragment;
	
	ActivationCallback(ShakeFragment fragment) {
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
