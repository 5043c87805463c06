/*
 * Receives the GHPSDKApi login result. On success it takes the ticket from the result map and
 * starts the server login through LoginManager.loginWithTicket, passing the caller's callback on.
 */
package com.quararex.dna.utils;

import android.app.Activity;

import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

class SndaLoginCallback implements GHPSDKApi.Callback {
    private final Activity activity;
    private final LoginManager.LoginCallback loginListener;

    SndaLoginCallback(Activity activity, LoginManager.LoginCallback listener) {
        this.activity = activity;
        this.loginListener = listener;
    }

    @Override
    public void callback(int statusCode, String statusMsg, Map<String, String> values) {
        // Only status 0 continues with the ticket login; any other status is a failure.
        if (statusCode == 0) {

            // values is read without a null check, so status 0 needs a map. sndaId is only logged;
            // the ticket is what goes to the server.
            String sndaId = values.get("sndaId");
            String ticket = values.get("ticket");
            ToastUtils.log(LoginManager.TAG, "sndaId:" + sndaId);
            LoginManager.loginWithTicket(activity, ticket, loginListener);
        } else if (loginListener != null) {
            loginListener.onFailure();
        }
    }
}
