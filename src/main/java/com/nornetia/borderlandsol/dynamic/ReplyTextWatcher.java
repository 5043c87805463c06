/*
 * Keeps a send control's enabled state in step with an edited reply, checking the whole text again
 * after every change.
 */
package com.nornetia.borderlandsol.dynamic;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/** Send is enabled only while the reply has more than blanks. */
class ReplyTextWatcher implements TextWatcher {
	private final TextView okView;

	ReplyTextWatcher(TextView okView) {
		this.okView = okView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming first means an empty reply, or one of only spaces or newlines, leaves the
		// control disabled, while "a" enables it.
		okView.setEnabled(s.toString().trim().length() > 0);
	}
}
