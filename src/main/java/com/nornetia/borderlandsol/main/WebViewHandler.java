/*
 * Turns messages from BaseWebViewActivity into bar changes: what 2 hides the bar, 1 and 3 make it
 * not translucent, and any other value does nothing.
 */
package com.nornetia.borderlandsol.main;

import android.os.Handler;
import android.os.Message;

/** Swipes over the page: up hides the bar (2), down shows it again (3); 1 shows it. */
class WebViewHandler extends Handler {
	private final BaseWebViewActivity host;

	WebViewHandler(BaseWebViewActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			host.hideActionBar();
		} else if (msg.what == 1 || msg.what == 3) {
			host.setActionBarTranslucent(false);
		}
	}
}
