/*
 * Continues the SDK login started by TestAPIActivity.login: on code 0 it shows the shared loading
 * dialog, takes sndaId and ticket from the result map and passes the ticket to LoginManager, whose
 * LoginUserCallback later dismisses the dialog.
 */
package com.nornetia.borderlandsol.test;

import android.util.Log;

import com.quararex.dna.utils.LoginManager;
import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

class LoginCallback implements GHPSDKApi.Callback{
	
	final TestAPIActivity activity;

	LoginCallback(TestAPIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int code, String msg, Map<String, String> arg) {
		// Non-zero codes do nothing, so the dialog is never shown for them.
		if (code == 0) {
			activity.progressDialog.show();
			String userId = arg.get("sndaId");
			String ticket = arg.get("ticket");
			// the login ticket is a credential and is not written to the log
			Log.e("MyTest", "sndaId:" + userId);
			LoginManager.loginWithTicket(activity.activity, ticket, new LoginUserCallback(this));
		}
	}
}
