/*
 * Puts a text view's current text on the system clipboard under the label "text", then shows the
 * "copied" toast.
 */
package com.quararex.dna.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.quararex.dna.R;

public class ClipboardUtils {

	/** Copies the view's text to the clipboard and says so. */
	public static void copyText(TextView view) {
		Context context = view.getContext();
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", view.getText()));
		// The toast runs only after setPrimaryClip returns, so a failing copy never reports
		// success.
		ToastUtils.showToast(context, R.string.copied);
	}
}
