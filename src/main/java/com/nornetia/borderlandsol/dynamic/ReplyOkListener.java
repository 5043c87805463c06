package com.nornetia.borderlandsol.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quararex.dna.utils.KeyboardUtils;

/**
 * OK button of the reply dialog. It sends by type with the text as typed; empty text is not
 * blocked here. Any other type just closes the dialog. Otherwise the send callback closes it.
 */
class ReplyOkListener implements View.OnClickListener {
	private final Context a;
	private final int b;
	private final ReplyDialogs.ReplyCallback c;
	private final int d;
	private final int e;
	private final EditText f;
	private final int g;

	ReplyOkListener(Context ctx, int type, ReplyDialogs.ReplyCallback callback, int articleId,
			int position, EditText text, int replyId) {
		a = ctx;
		b = type;
		c = callback;
		d = articleId;
		e = position;
		f = text;
		g = replyId;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtils.hideKeyboardOfFocus(a);
		
		if (b == ReplyDialogs.TYPE_COMMENT) {
			ReplyDialogs.sendComment(a, c, b, d, e, f.getText().toString());
		} else if (b == ReplyDialogs.TYPE_REPLY) {
			ReplyDialogs.sendReply(a, c, b, d, g, e, f.getText().toString());
		} else {
			if (ReplyDialogs.dialog != null) {
				ReplyDialogs.dialog.dismiss();
			}
		}
	}
}
