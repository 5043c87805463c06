/*
 * Handles a failed push request from startConnect: it logs the error, records how long the request
 * ran when it timed out, and always schedules the next connect attempt 150 seconds later through
 * scheduleConnect.
 */
package com.nornetia.borderlandsol.chat.listener;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.quararex.dna.request.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class ConnectErrorListener implements ErrorCallback {

	final GlobalMessageListener listener;

	ConnectErrorListener(GlobalMessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onError(VolleyError error) {
		listener.state = GlobalMessageListener.ConnectState.CONNECTING;
		ToastUtils.log(GlobalMessageListener.TAG, "startConnect:error:" + error);
		if (error instanceof TimeoutError) {
			// The logged span runs from the request start to now, e.g. started at 1000 ms and
			// failed at 3601000 ms logs 3600000; connectStartTime then moves to the failure time.
			listener.lastErrorTime = System.currentTimeMillis();
			ToastUtils.log(GlobalMessageListener.TAG,
					"startConnect:timeout:" + (listener.lastErrorTime - listener.connectStartTime));
			listener.connectStartTime = listener.lastErrorTime;
		} else if (error instanceof ServerError) {
			ToastUtils.log(GlobalMessageListener.TAG, "ServerError, wait for timer start listeneer");
		}
		listener.scheduleConnect(150000L);
	}
}
