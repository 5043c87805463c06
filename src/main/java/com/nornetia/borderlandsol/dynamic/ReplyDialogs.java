/*
 * Builds the input screens for commenting on an article or replying to a comment, and posts what
 * the user types. showReplyDialog uses a bottom-anchored AlertDialog and showReplyPopup a
 * full-screen PopupWindow. Their send buttons call sendComment or sendReply, which show a
 * LoadingDialog and issue a JSON request whose listener closes the dialogs and reports to a
 * ReplyCallback. The open dialog, the popup and the loading dialog are kept in static fields
 * shared with the listener classes. Only one of each is tracked at a time, and each new show or
 * send call replaces the earlier reference.
 */
package com.nornetia.borderlandsol.dynamic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.BaseComment;
import com.nornetia.borderlandsol.dynamic.model.CommentModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.KeyboardUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;

import java.security.InvalidParameterException;

public class ReplyDialogs {

	/**
	 * These type codes choose between a top-level comment on an article and a reply to an existing
	 * comment. The button listeners compare against them to pick the request.
	 */
	public static final int TYPE_COMMENT = 1;
	public static final int TYPE_REPLY = 2;

	/**
	 * These static handles are read by the send callbacks and the click listeners to dismiss
	 * whatever is currently shown. Each show or send call overwrites them.
	 */
	static LoadingDialog progressDialog = null;
	static android.app.AlertDialog dialog = null;
	static PopupWindow replyPopup;
	public static final String TAG = ReplyDialogs.class.getName();

	public static void showReplyDialog(final Context ctx, final int type,
			final int articleId, final int replyId, final int position,
			String initialText, final boolean insertInitial,
			final ReplyCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		View view = LayoutInflater.from(ctx).inflate(R.layout.reply_action_layout, null);
		final EditText text = (EditText) view.findViewById(R.id.reply_content_et);
		// The prefill is written only when insertInitial is set and the name is non-empty. For
		// example, "Tom" gives "@Tom: " with the cursor placed after the trailing space.
		if (insertInitial && initialText != null && !"".equals(initialText)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("@").append(initialText).append(": ");
			text.setText(buffer.toString());
			text.setSelection(buffer.length());
		}
		
		KeyboardUtils.showKeyboard(ctx, text);
		
		Button ok = (Button) view.findViewById(R.id.reply_ok);
		ok.setOnClickListener(new ReplyOkListener(ctx, type, callback, articleId, position, text, replyId));
		
		builder.setView(view);
		dialog = builder.create();
		dialog.show();
		
		// Clearing the decor padding and setting a MATCH_PARENT width makes the dialog span the
		// full screen width. It is sized to its content and pinned to the bottom.
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setGravity(Gravity.BOTTOM);
		
		// Dismissing the dialog, by any route, hides the keyboard opened above.
		dialog.setOnDismissListener(new ReplyDismissListener(ctx));
	}
	
	public static void showReplyPopup(final Context ctx, final int type,
			final int articleId, final int replyId, final int position,
			String initialText, final boolean insertInitial,
			final ReplyCallback callback) {
		View view = LayoutInflater.from(ctx).inflate(R.layout.reply_action_popup_layout, null);
		final EditText text = (EditText) view.findViewById(R.id.reply_content_et);
		final TextView okView = (TextView) view.findViewById(R.id.reply_ok);
		// The send view starts disabled and is passed to ReplyTextWatcher, which watches the input
		// text.
		okView.setEnabled(false);
		// With insertInitial and a name, the field gets the fixed prefix, "@", the name and ": ",
		// with the cursor at the end. Otherwise a reply gets only a hint built from the name. A
		// hint is not part of the text, so it is not sent.
		if (insertInitial && initialText != null && !"".equals(initialText)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("回复@").append(initialText).append(": ");
			text.setText(buffer.toString());
			text.setSelection(buffer.length());
		} else if (type == TYPE_REPLY) {
			StringBuilder hint = new StringBuilder();
			hint.append("回复:");
			hint.append(initialText == null ? "" : initialText);
			text.setHint(hint.toString());
		}
		
		text.addTextChangedListener(new ReplyTextWatcher( okView));
		okView.setOnClickListener(new PopupSendListener(ctx, text, type, callback, articleId, position, replyId));
		// A tap on the root view acts as cancel. Because the popup is MATCH_PARENT in both
		// directions, that view covers the whole screen.
		view.setOnClickListener(new PopupCancelListener(ctx, text));
		// The last argument makes the popup focusable, so the EditText can take keyboard input. A
		// background drawable is set together with setOutsideTouchable.
		replyPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		replyPopup.setOutsideTouchable(true);
		replyPopup.setAnimationStyle(R.style.BottomPopupAnimation);
		replyPopup.setBackgroundDrawable(new BitmapDrawable());
		// Adjust-resize keeps the input above the soft keyboard, and state-visible opens the
		// keyboard when the popup appears.
		replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// The popup is anchored to the Activity's decor view, and a finishing activity gets no
		// popup. A context that is not an Activity throws InvalidParameterException, after the
		// popup has already been stored in replyPopup.
		if (ctx instanceof Activity) {
			Activity activity = (Activity) ctx;
			if (!activity.isFinishing()) {
				replyPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				text.requestFocus();
			}
		} else {
			throw new InvalidParameterException("ctx需要是Activity的子类");
		}
	}
	
	/**
	 * Posts a top-level comment with a body such as
	 * {"ArticleId":5,"Content":"hi","ClientosCode":1}. The LoadingDialog is stored in
	 * progressDialog before the request so that CommentSendCallback can dismiss it. It is also
	 * handed to DnaApi.
	 */
	static void sendComment(Context ctx, final ReplyCallback callback, final int type,
			final int articleId, final int position, String content) {
		String url = UrlBuilder.identity(ctx, "/api/Dynamic/Comment");
		JsonObject jobj = new JsonObject();
		jobj.addProperty("ArticleId", articleId);
		jobj.addProperty("Content", content);
		jobj.addProperty("ClientosCode", 1);
		
		ToastUtils.log(TAG, "jobj:" + jobj.toString())
		;
		progressDialog = new LoadingDialog(ctx);
		progressDialog.show();
		DnaApi.requestWithNewClient(ctx, DnaApi.buildApiUrl(url), jobj.toString(), CommentModel.class, 
				
				new CommentSendCallback(ctx, callback, type, position), null, progressDialog);
	}

	/**
	 * Works like sendComment, but calls the reply endpoint, adds the replyId key in the lower-case
	 * form written here, and sends the result to ReplySendCallback.
	 */
	static void sendReply(Context ctx, final ReplyCallback callback, final int type,
			final int articleId, final int replyId, final int position, String content) {
		String url = UrlBuilder.identity(ctx, "/api/Dynamic/Reply");
		JsonObject jobj = new JsonObject();
		jobj.addProperty("ArticleId", articleId);
		jobj.addProperty("replyId", replyId);
		jobj.addProperty("Content", content);
		jobj.addProperty("ClientosCode", 1);
		
		ToastUtils.log(TAG, "jobj:" + jobj.toString())
		;
		progressDialog = new LoadingDialog(ctx);
		progressDialog.show();
		DnaApi.requestWithNewClient(ctx, DnaApi.buildApiUrl(url), jobj.toString(), CommentModel.class, 
				new ReplySendCallback(ctx, callback, type, position), null, progressDialog);
	}

	/**
	 * Receives the comment created by a successful send, together with the type and position given
	 * to the show method. The send callbacks call it only when ReturnCode is 0.
	 */
	public interface ReplyCallback {
		public void onReplySent(int type, int position, BaseComment comment);
	}
}
