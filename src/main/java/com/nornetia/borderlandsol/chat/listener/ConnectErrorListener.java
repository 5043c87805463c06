package com.nornetia.borderlandsol.chat.listener;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.quararex.dna.request.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class ConnectErrorListener implements ErrorCallback {

	final GlobalMessageListener listener;

	ConnectErrorListener(GlobalMessageListener listener1) {
		listener = listener1;
	}

	@Override
	public void onError(VolleyError error) {
		listener.state = GlobalMessageListener.ConnectState.CONNECTING;
		ToastUtils.log(GlobalMessageListener.TAG, (new StringBuilder()).append("startConnect:error:")
				.append(error).toString());
		boolean flag = error instanceof TimeoutError;
		if (flag) {
			listener.lastErrorTime = System.currentTimeMillis();
			ToastUtils.log(
					GlobalMessageListener.TAG,
					(new StringBuilder())
							.append("startConnect:timeout:")
							.append(listener.lastErrorTime
									- listener.connectStartTime).toString());
			listener.connectStartTime = listener.lastErrorTime;
		} else if (error instanceof ServerError) {
			ToastUtils.log(GlobalMessageListener.TAG, "ServerError, wait for timer start listeneer");
		}
		listener.scheduleConnect(150000L);
	}
}
