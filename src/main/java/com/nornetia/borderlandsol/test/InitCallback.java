/*
 * Reports the result of GHPSDKApi.initialize from onCreate: code 0 is silent, and any other code
 * shows the SDK's message as a toast.
 */
package com.nornetia.borderlandsol.test;

import com.quararex.dna.utils.ToastUtils;
import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

class InitCallback implements GHPSDKApi.Callback{
	
	final TestAPIActivity activity;
	
	InitCallback(TestAPIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int code, String msg, Map<String, String> arg) {
		if (code != 0) {
			ToastUtils.showToast(activity.activity, msg);
		}
	}
}
