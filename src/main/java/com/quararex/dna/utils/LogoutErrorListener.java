/*
 * Handles a network error from the server logout. It closes the loading dialog and reports
 * failure, leaving stored login data unchanged.
 */
package com.quararex.dna.utils;

import com.quararex.dna.request.ErrorCallback;
import com.quararex.dna.widgets.LoadingDialog;

class LogoutErrorListener implements ErrorCallback {

    private final LoadingDialog dialog;
    private final LoginManager.LoginCallback listener;

    LogoutErrorListener(LoadingDialog dialog, LoginManager.LoginCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        // logoutFromServer creates and passes a dialog, and this call needs it non-null.
        dialog.dismiss();
        if (listener != null) {
            listener.onFailure();
        }
    }

}
