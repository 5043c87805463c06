/*
 * Click handler for the reply popup's send view. It hides the keyboard, dismisses the popup and
 * forwards the typed text to ReplyDialogs.sendComment or sendReply according to type, along with
 * the article id, the list position and, for replies, the target reply id.
 */
package com.nornetia.borderlandsol.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quararex.dna.utils.KeyboardUtils;

class PopupSendListener implements View.OnClickListener {

	private final Context context;
	private final EditText text;
	private final int type;
	private final ReplyDialogs.ReplyCallback callback;
	private final int articleId;
	private final int position;
	private final int replyId;

	PopupSendListener(Context context, EditText text, int type, ReplyDialogs.ReplyCallback callback,
			int articleId, int position, int replyId) {
		this.context = context;
		this.text = text;
		this.type = type;
		this.callback = callback;
		this.articleId = articleId;
		this.position = position;
		this.replyId = replyId;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtils.hideKeyboard(context, text);
		if (ReplyDialogs.replyPopup != null) {
			ReplyDialogs.replyPopup.dismiss();
		}
		// A type other than TYPE_COMMENT or TYPE_REPLY only closes the popup and sends nothing.
		// replyId is not used for comments.
		if (type == ReplyDialogs.TYPE_COMMENT) {
			ReplyDialogs.sendComment(context, callback, type, articleId, position, text.getText().toString());
		} else if (type == ReplyDialogs.TYPE_REPLY) {
			ReplyDialogs.sendReply(context, callback, type, articleId, replyId, position, text.getText().toString());
		}
	}
}
