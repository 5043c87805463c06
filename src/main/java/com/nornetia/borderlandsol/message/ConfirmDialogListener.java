package com.nornetia.borderlandsol.message;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final MessageMainFragment fragment;
	
	private final String text;
	
	ConfirmDialogListener(MessageMainFragment fragment, String text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which 0 is the first dialog item; any other choice deletes nothing.
		if (which == 0) {
			MessageMainFragment.requestRoomDeletion(fragment, text);
		}
	}
}
