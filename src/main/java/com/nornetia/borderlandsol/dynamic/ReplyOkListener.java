/*
 * Click handler for the send button of the AlertDialog built by showReplyDialog. It hides the
 * focused keyboard and sends the entered text as a comment or a reply, according to type.
 */
package com.nornetia.borderlandsol.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quararex.dna.utils.KeyboardUtils;

class ReplyOkListener implements View.OnClickListener {
	private final Context context;
	private final int type;
	private final ReplyDialogs.ReplyCallback callback;
	private final int articleId;
	private final int position;
	private final EditText text;
	private final int replyId;

	ReplyOkListener(Context context, int type, ReplyDialogs.ReplyCallback callback, int articleId,
			int position, EditText text, int replyId) {
		this.context = context;
		this.type = type;
		this.callback = callback;
		this.articleId = articleId;
		this.position = position;
		this.text = text;
		this.replyId = replyId;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtils.hideKeyboardOfFocus(context);
		
		// For the two known types the dialog stays open until CommentSendCallback or
		// ReplySendCallback dismisses it. Any other type only closes the dialog.
		if (type == ReplyDialogs.TYPE_COMMENT) {
			ReplyDialogs.sendComment(context, callback, type, articleId, position, text.getText().toString());
		} else if (type == ReplyDialogs.TYPE_REPLY) {
			ReplyDialogs.sendReply(context, callback, type, articleId, replyId, position, text.getText().toString());
		} else {
			if (ReplyDialogs.dialog != null) {
				ReplyDialogs.dialog.dismiss();
			}
		}
	}
}
