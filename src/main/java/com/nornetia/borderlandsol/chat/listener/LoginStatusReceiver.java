/*
 * Restarts the listener on a login status broadcast when the user is logged in, and stops it
 * otherwise; startListener stops first, so repeated login broadcasts do not stack timers.
 */
package com.nornetia.borderlandsol.chat.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quararex.dna.utils.LoginManager;

class LoginStatusReceiver extends BroadcastReceiver {

    final GlobalMessageListener listener;

    LoginStatusReceiver(GlobalMessageListener listener) {
        this.listener = listener;
    }

    public void onReceive(Context context, Intent intent) {
        if ("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(intent.getAction())) {
            if (LoginManager.isLoggedIn(listener.activity)) {
                listener.startListener();
            } else {
                listener.stopListener();
            }
        }
    }
}
