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
			if (fragment.userInfo != null) {
				fragment.userInfo.CurrentScore = result.ReturnObject.CurrentScore;
				fragment.preferences.putString("user_info", User.toJsonString(fragment.userInfo));
			}
			fragment.myScoreView.setText(String.valueOf(result.ReturnObject.CurrentScore));
			fragment.broadcastScoreChanged();
		} else {
			fragment.shakeHintView.setText(result.Message);
		}
		fragment.startShake();
	}
}
