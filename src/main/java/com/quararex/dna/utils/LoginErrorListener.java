/*
 * Handles a network error from the ticket login request. It closes the loading dialog, records the
 * user as logged out, reports failure to the callback, and broadcasts the login status change.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Intent;

import com.quararex.dna.request.ErrorCallback;
import com.quararex.dna.storage.Preferences;
import com.quararex.dna.widgets.LoadingDialog;

class LoginErrorListener implements ErrorCallback {
    private final LoadingDialog dialog;
    private final Activity activity;
    private final LoginManager.LoginCallback listener;

    LoginErrorListener(LoadingDialog dialog, Activity activity, LoginManager.LoginCallback listener) {
        this.dialog = dialog;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // 0 is the logged-out state; isLoggedIn accepts only 2.
        Preferences.getInstance(activity).putInt("login_stat", 0); // 未登录
        if (listener != null) {
            listener.onFailure();
        }
        activity.sendBroadcast(new Intent("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED"));
    }
}
