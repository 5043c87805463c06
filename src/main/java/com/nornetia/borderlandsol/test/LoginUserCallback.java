/*
 * Ends the ticket login begun in LoginCallback and reaches the activity through that callback's
 * field. Success logs the returned user id, and both success and failure dismiss the loading
 * dialog that LoginCallback showed.
 */
package com.nornetia.borderlandsol.test;

import com.quararex.dna.model.User;
import com.quararex.dna.utils.LoginManager;
import com.quararex.dna.utils.ToastUtils;

class LoginUserCallback implements LoginManager.LoginCallback{
	
	final LoginCallback loginCallback;

	LoginUserCallback(LoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public void onSuccess(User user) {
		ToastUtils.logDebug(TestAPIActivity.TAG, "login userId:"+user.ReturnObject.UserId);
		if(loginCallback.activity.progressDialog != null)
			loginCallback.activity.progressDialog.dismiss();
	}
	
	@Override
	public void onFailure() {
		if(loginCallback.activity.progressDialog != null)
			loginCallback.activity.progressDialog.dismiss();
	}
}
