/*
 * Applies a sign result in SlideFragment. A failure only toasts the server's message. A success
 * toasts the tip, updates and stores the user, redraws the sign state and broadcasts a score
 * change.
 */
package com.nornetia.borderlandsol.main;

import android.content.Intent;

import com.android.volley.Response;
import com.quararex.dna.model.SignIn;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

/** A day's sign: the menu shows the streak and the new score, kept with the user; others hear the score changed. */
class SignSuccessListener implements Response.Listener<SignIn> {
	final SlideFragment fragment;

	SignSuccessListener(SlideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(SignIn sign) {
		fragment.loadingDialog.dismiss();
		if (sign.ReturnCode != 0 || sign.ReturnObject == null) {
			ToastUtils.showToast(fragment.activity, sign.Message);
			return;
		}
		ToastUtils.showToast(fragment.activity, sign.ReturnObject.Tip);
		User.UserInfo user = fragment.userInfo;
		// Without a cached user nothing is stored, but the menu is still redrawn from the
		// response's own numbers.
		if (user != null) {
			user.SignStatus = 1;
			user.SignKeepDays = sign.ReturnObject.SignKeepDays;
			user.CurrentScore = sign.ReturnObject.CurrentScore;
			// Writing the user back under "user_info" keeps the new streak and score in the
			// preferences past this screen.
			fragment.preferences.putString("user_info", User.toJsonString(user));
		}
		fragment.updateSignState(true, sign.ReturnObject.SignKeepDays, sign.ReturnObject.CurrentScore);
		fragment.activity.sendBroadcast(new Intent("com.quararex.dna.ACTION_USER_SCORE_CHANGED"));
	}
}
