/*
 * Builds, shows and returns a plain list dialog, so the caller can dismiss it later.
 */
package com.quararex.dna.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * A list of options; the listener gets the chosen one's position.
 */
public class DialogUtils {

	public interface OptionListener {
		void onOptionSelected(int position);
	}

	public static AlertDialog showOptionDialog(Context context, List<String> options, boolean cancelable,
			boolean cancelOnTouchOutside, final OptionListener listener) {
		// which is the index into options, since toArray keeps the list's order. A null listener
		// just closes the dialog on a pick.
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onOptionSelected(which);
						}
					}
				}).setCancelable(cancelable).create();
		// Set on the built dialog because the builder offers only setCancelable, which covers the
		// back key, not outside touches.
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		dialog.show();
		return dialog;
	}
}
