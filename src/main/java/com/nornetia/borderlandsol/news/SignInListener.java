/*
 * Handles the sign-in answer for NewsListFragment. A failure shows the server's Message and stops.
 * On success it shows the Tip and marks the cached user in the "user_info" preference as signed,
 * with the new streak and score. It then sends the score-changed broadcast and calls
 * checkLoadMore.
 */
package com.nornetia.borderlandsol.news;

import com.android.volley.Response;
import com.quararex.dna.model.SignIn;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

/** A day's sign is kept with the user, the button turns off and the menu hears the new score. */
class SignInListener implements Response.Listener<SignIn> {
	final NewsListFragment fragment;

	SignInListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(SignIn sign) {
		fragment.loadingDialog.dismiss();
		// Either a non-zero ReturnCode or a missing ReturnObject counts as failure; the broadcast
		// is then not sent.
		if (sign.ReturnCode != 0 || sign.ReturnObject == null) {
			ToastUtils.showToast(fragment.context, sign.Message);
			return;
		}
		ToastUtils.showToast(fragment.context, sign.ReturnObject.Tip);
		// When no cached user can be read, nothing is written back, but the broadcast and
		// checkLoadMore below still run.
		User.UserInfo user = User.getUserInfo(fragment.context, fragment.prefs.getString("user_info"));
		if (user != null) {
			user.SignStatus = 1;
			user.SignKeepDays = sign.ReturnObject.SignKeepDays;
			user.CurrentScore = sign.ReturnObject.CurrentScore;
			fragment.prefs.putString("user_info", User.toJsonString(user));
		}
		fragment.sendScoreChangedBroadcast();
		fragment.checkLoadMore();
	}
}
