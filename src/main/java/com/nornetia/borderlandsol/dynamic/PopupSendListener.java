package com.nornetia.borderlandsol.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quararex.dna.utils.KeyboardUtils;

class PopupSendListener implements View.OnClickListener {

	private final Context a;
	private final EditText b;
	private final int c;
	private final ReplyDialogs.ReplyCallback d;
	private final int e;
	private final int f;
	private final int g;

	PopupSendListener(Context ctx, EditText text, int type, ReplyDialogs.ReplyCallback callback,
			int articleId, int position, int replyId) {
		a = ctx;
		b = text;
		c = type;
		d = callback;
		e = articleId;
		f = position;
		g = replyId;
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed before the request starts, so it closes even if sending fails.
		// Unknown types close it without sending. sendReply takes replyId before position.
		KeyboardUtils.hideKeyboard(a, b);
		if (ReplyDialogs.replyPopup != null) {
			ReplyDialogs.replyPopup.dismiss();
		}
		if (c == ReplyDialogs.TYPE_COMMENT) {
			ReplyDialogs.sendComment(a, d, c, e, f, b.getText().toString());
		} else if (c == ReplyDialogs.TYPE_REPLY) {
			ReplyDialogs.sendReply(a, d, c, e, g, f, b.getText().toString());
		}
	}
}
