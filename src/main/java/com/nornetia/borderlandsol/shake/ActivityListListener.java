/*
 * Handles the answer to the request for shake activities. It fills ShakeFragment's fields and
 * views, and starts shake detection only when the answer holds an activity.
 */
package com.nornetia.borderlandsol.shake;

import android.view.View;

import com.quararex.dna.model.ActiveCodeModel;

/** The first activity becomes the one shaken for: its draw cost, its purchase button; shaking starts. */
class ActivityListListener implements com.android.volley.Response.Listener<ActiveCodeModel> {
	final ShakeFragment fragment;

	ActivityListListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ActiveCodeModel result) {
		fragment.progressDialog.dismiss();
		// An error code, a null list or an empty list all end in the else branch: the server
		// message shows and shaking is not started.
		if (result.ReturnCode == 0 && result.ReturnObject != null && !result.ReturnObject.isEmpty()) {
			fragment.activeCode = result.ReturnObject.get(0);
			fragment.pendingKey = fragment.activeCode.Title;
			fragment.shakeScoreView.setText(String.valueOf(fragment.activeCode.DrawScore));
			// The purchase row shows only when buying costs more than 0 points.
			boolean canBuy = fragment.activeCode.BuyScore > 0;
			fragment.purchaseLayout.setVisibility(canBuy ? View.VISIBLE : View.GONE);
			fragment.purchaseButton.setText(fragment.activeCode.BtnTxt);
			fragment.purchaseButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.showBuyDialog();
				}
			});
			fragment.startShake();
		} else {
			fragment.shakeHintView.setVisibility(View.VISIBLE);
			fragment.shakeHintView.setText(result.Message);
		}
	}
}
