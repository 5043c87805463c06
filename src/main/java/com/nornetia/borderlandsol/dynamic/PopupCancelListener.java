package com.nornetia.borderlandsol.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quararex.dna.utils.KeyboardUtils;

/**
 * A tap on the popup's root view hides the keyboard and closes the popup without sending anything.
 */
class PopupCancelListener implements View.OnClickListener {
	
	private final Context a;
	private final EditText b;

	PopupCancelListener(Context ctx, EditText text) {
		a = ctx;
		b = text;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtils.hideKeyboard(a, b);
		if (ReplyDialogs.replyPopup != null) {
			ReplyDialogs.replyPopup.dismiss();
		}
	}
}
