/*
 * Closes the reply popup when its full-screen background view is tapped. It first hides the
 * keyboard tied to the text field, then reads the popup from the static ReplyDialogs.replyPopup.
 */
package com.nornetia.borderlandsol.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quararex.dna.utils.KeyboardUtils;

class PopupCancelListener implements View.OnClickListener {
	
	private final Context context;
	private final EditText text;

	PopupCancelListener(Context context, EditText text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtils.hideKeyboard(context, text);
		if (ReplyDialogs.replyPopup != null) {
			ReplyDialogs.replyPopup.dismiss();
		}
	}
}
