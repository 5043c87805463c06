/*
 * Reports any network error from the dialog login to the callback as a failure, with no other
 * effect.
 */
package com.quararex.dna.utils;

import com.quararex.dna.request.ErrorCallback;

class UserLoginErrorListener implements ErrorCallback {
    private final LoginManager.LoginCallback listener;

    UserLoginErrorListener(LoginManager.LoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        if (listener != null) {
            listener.onFailure();
        }
    }
}
