/*
 * Runs on the Timer thread every 10 seconds: BLOK cancels the timer and IDEL starts a request. Any
 * other state means a request or reconnect is already under way, so it does nothing.
 */
package com.nornetia.borderlandsol.chat.listener;

import com.quararex.dna.utils.ToastUtils;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {

    final GlobalMessageListener listener;

    HeartbeatTask(GlobalMessageListener listener) {
        this.listener = listener;
    }

    public void run() {
        ToastUtils.log(GlobalMessageListener.TAG, "startGlobalListener:" + "心跳检测" + "  state:" + listener.state.name());
        if (listener.state == GlobalMessageListener.ConnectState.BLOK) {
        	listener.stopListener();
        } else if (listener.state == GlobalMessageListener.ConnectState.IDEL) {
        	listener.startConnect();
        }
    }
}
