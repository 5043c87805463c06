/*
 * Neither what nor the payload is read, so any message sent to this handler later restarts shake
 * detection on the handler's thread.
 */
package com.nornetia.borderlandsol.shake;

import android.os.Handler;
import android.os.Message;

/** Any message arms the shake detector again. */
class ShakeHandler extends Handler {
	final ShakeFragment fragment;

	ShakeHandler(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.startShake();
	}
}
