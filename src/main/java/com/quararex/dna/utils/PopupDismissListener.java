/*
 * Restores the host activity's window alpha to 1 when the share popup closes, undoing the 0.6
 * dimming that ShareManager.showPopup applies; a context that is not an Activity is left
 * untouched.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final ShareManager owner;
	private final Context context;

	PopupDismissListener(ShareManager owner, Context context) {
		super();
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onDismiss() {
		if (context instanceof Activity) {
			WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
			params.alpha = 1f;
			((Activity) context).getWindow().setAttributes(params);
		}
	}
}
