/*
 * Finishes a BottomBar send: it closes the dialog and shows the server's message whatever the
 * outcome, and only on return code 0 does it reset the field.
 */
package com.nornetia.borderlandsol.main;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.KeyboardUtils;
import com.quararex.dna.utils.ToastUtils;

/** A sent reply clears the field and tells the host's handler (16). */
class SendSuccessListener implements Response.Listener<ReturnModel> {
	final BottomBar bar;

	SendSuccessListener(BottomBar bar) {
		this.bar = bar;
	}

	@Override
	public void onResponse(ReturnModel model) {
		bar.loadingDialog.dismiss();
		ToastUtils.showToast(bar.context, model.Message);
		if (model.ReturnCode == 0) {
			bar.replyEdit.setText("");
			KeyboardUtils.hideKeyboardOfFocus(bar.context);
			// The handler is optional, so a bar without one still clears its field and hides the
			// keyboard.
			if (bar.handler != null) {
				bar.handler.sendEmptyMessage(16);
			}
		}
	}
}
