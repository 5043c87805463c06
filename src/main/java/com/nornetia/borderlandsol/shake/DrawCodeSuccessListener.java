/*
 * Handles a draw answer, and through BuyCodeSuccessListener a purchase answer. It keeps the stored
 * user's score, the fragment's userInfo and the score view in step.
 */
package com.nornetia.borderlandsol.shake;

import android.view.View;

import com.quararex.dna.model.ActiveCode;
import com.quararex.dna.model.User;

/** The code drawn (or the server's answer) shows in the hint; the new score shows, is stored and is announced. */
class DrawCodeSuccessListener implements com.android.volley.Response.Listener<ActiveCode> {
	final ShakeFragment fragment;

	DrawCodeSuccessListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ActiveCode result) {
		fragment.progressDialog.dismiss();
		fragment.shakeHintView.setVisibility(View.VISIBLE);
		if (result.ReturnCode == 0 && result.ReturnObject != null) {
			fragment.shakeHintView.setText(result.ReturnObject.Code);
			// The stored user, not the fragment's copy, which a sign-in or a sign since may have outdated.
			User.UserInfo stored = User.getUserInfo(fragment.activity, fragment.preferences.getString("user_info"));
			// With no stored user, the score view and the broadcast still update, but nothing is
			// saved and userInfo keeps its old value.
			if (stored != null) {
				stored.CurrentScore = result.ReturnObject.CurrentScore;
				fragment.preferences.putString("user_info", User.toJsonString(stored));
				fragment.userInfo = stored;
			}
			fragment.myScoreView.setText(String.valueOf(result.ReturnObject.CurrentScore));
			fragment.broadcastScoreChanged();
		} else {
			fragment.shakeHintView.setText(result.Message);
		}
		// Reached on both branches, so shaking resumes after every answer.
		fragment.startShake();
	}
}
