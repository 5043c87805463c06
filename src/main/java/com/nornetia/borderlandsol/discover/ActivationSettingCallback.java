/*
 * Applies activation settings from the server to ShakeFragment's views and keeps them in
 * activationSetting, where RuleClickListener later reads RuleUrl. Shaking starts only when
 * ReturnCode is 0 and ReturnObject is set. A non-zero code shows Message in the hint instead, and
 * a null result only closes the loading dialog.
 */
package com.nornetia.borderlandsol.discover;

import android.view.View;

import com.nornetia.borderlandsol.discover.model.ActivationSettingModel;

class ActivationSettingCallback implements com.android.volley.Response.Listener<ActivationSettingModel> {

	final ShakeFragment fragment;
	
	ActivationSettingCallback(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(ActivationSettingModel result) {
		if(fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		
		if(result != null) {
			if(result.ReturnCode == 0 && result.ReturnObject != null) {
				fragment.activationSetting = result.ReturnObject;
				if(fragment.titleView!=null){
					fragment.titleView.setVisibility(View.VISIBLE);
					fragment.titleView.setText(fragment.activationSetting.Title);
				}
				// When IsShowRule is false the rule view is not touched, so it keeps whatever
				// visibility it already had.
				if(fragment.activationSetting.IsShowRule){
					if(fragment.rightTextView!=null){
						fragment.rightTextView.setVisibility(View.VISIBLE);
					}
				}

				fragment.shakeHint.setText(fragment.activationSetting.DrawText);
				
				// A BuyScore of 0 or below hides the purchase button with GONE, so it takes no
				// layout space.
				if(fragment.activationSetting.BuyScore > 0) {
					fragment.purchaseButton.setVisibility(View.VISIBLE);
					fragment.purchaseButton.setText(fragment.activationSetting.BuyBtnText);
				} else {
					fragment.purchaseButton.setVisibility(View.GONE);
				}
				fragment.startShake();
			} else {
				fragment.shakeHint.setText(result.Message);
			}
		}
	}
}
