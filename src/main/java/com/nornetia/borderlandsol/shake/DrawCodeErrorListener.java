/*
 * Error callback for a draw request, and through BuyCodeErrorListener for a purchase as well.
 */
package com.nornetia.borderlandsol.shake;

import android.view.View;

import com.android.volley.VolleyError;
import com.nornetia.borderlandsol.R;
import com.quararex.dna.request.ErrorCallback;

/** A failed draw says so in the hint, and shaking goes on. */
class DrawCodeErrorListener implements ErrorCallback {
	final ShakeFragment fragment;

	DrawCodeErrorListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError error) {
		fragment.progressDialog.dismiss();
		fragment.shakeHintView.setVisibility(View.VISIBLE);
		fragment.shakeHintView.setText(R.string.unknow_error);
		// Detection is armed again, since ShakeDetectedListener stopped it before the draw; the
		// same hint text shows for every VolleyError.
		fragment.startShake();
	}
}
