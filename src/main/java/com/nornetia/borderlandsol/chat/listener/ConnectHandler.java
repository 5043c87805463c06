package com.nornetia.borderlandsol.chat.listener;

import android.os.Handler;
import android.os.Message;

class ConnectHandler extends Handler {

    final GlobalMessageListener listener;

    ConnectHandler(GlobalMessageListener listener1) {
        listener = listener1;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case GlobalMessageListener.FLAG_CONNECT: // '\001'
            	listener.startConnect();
                break;
        }
    }
}
