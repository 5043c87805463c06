/*
 * Turns the delayed messages from scheduleConnect, which sends what value 1, equal to
 * FLAG_CONNECT, into startConnect calls on the thread that built the handler; other messages are
 * ignored.
 */
package com.nornetia.borderlandsol.chat.listener;

import android.os.Handler;
import android.os.Message;

class ConnectHandler extends Handler {

    final GlobalMessageListener listener;

    ConnectHandler(GlobalMessageListener listener) {
        this.listener = listener;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case GlobalMessageListener.FLAG_CONNECT:
            	listener.startConnect();
                break;
        }
    }
}
