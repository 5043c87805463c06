/*
 * Receives the result of GHPSDKApi.logout. For the accepted status codes it continues with the
 * server-side logout through LoginManager.logoutFromServer, which handles the later callbacks.
 */
package com.quararex.dna.utils;

import android.app.Activity;

import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

class LogoutCallback implements GHPSDKApi.Callback {

    private final Activity activity;
    private final LoginManager.LoginCallback listener;

    LogoutCallback(Activity activity, LoginManager.LoginCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void callback(int statusCode, String statusMsg, Map<String, String> values) {
        // status -10515004 also continues with the server-side logout
        if (statusCode == 0 || statusCode == -10515004) {
            LoginManager.logoutFromServer(activity, listener);
        } else {
            // Any other status reports failure and leaves stored login data untouched.
            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
