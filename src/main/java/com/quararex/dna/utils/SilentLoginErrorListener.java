/*
 * Handles a network error from the ticketless login by setting login_stat back to 0 and reporting
 * failure. There is no dialog to close and no broadcast is sent.
 */
package com.quararex.dna.utils;

import com.quararex.dna.request.ErrorCallback;
import com.quararex.dna.storage.Preferences;

class SilentLoginErrorListener implements ErrorCallback {

    private final LoginManager.LoginCallback listener;
    private final Preferences preferences;

    SilentLoginErrorListener(Preferences preferences, LoginManager.LoginCallback listener) {
        this.preferences = preferences;
        this.listener = listener;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        preferences.putInt("login_stat", 0); // 未登录
        if (listener != null) {
            listener.onFailure();
        }
    }
}
