/*
 * Logs the status code and message passed to the SDK callback under MainActivity's TAG; the values
 * map is ignored and nothing else changes.
 */
package com.nornetia.borderlandsol.main;

import com.quararex.dna.utils.ToastUtils;
import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

/** The sign-in SDK's start is only logged. */
class SdkCallback implements GHPSDKApi.Callback {
	final MainActivity activity;

	SdkCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int statusCode, String statusMsg, Map<String, String> values) {
		ToastUtils.log(activity.TAG, "sdk initialize " + statusCode + " " + statusMsg);
	}
}
