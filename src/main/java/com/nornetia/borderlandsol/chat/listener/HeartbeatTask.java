package com.nornetia.borderlandsol.chat.listener;

import com.quararex.dna.utils.ToastUtils;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {

    final GlobalMessageListener listener;

    HeartbeatTask(GlobalMessageListener listener1) {
        listener = listener1;
    }

    public void run() {
        ToastUtils.log(GlobalMessageListener.TAG, (new StringBuilder()).append("startGlobalListener:").append("心跳检测").append("  state:").append(listener.state.name()).toString());
        if (listener.state == GlobalMessageListener.ConnectState.BLOK) {
        	listener.stopListener();
        } else if (listener.state == GlobalMessageListener.ConnectState.IDEL) {
        	listener.startConnect();
        }
    }
}
