/*
 * Relays the dialog login reply to the callback. Return code 0 passes the whole User to onSuccess,
 * while any other code or a null reply calls onFailure. Nothing is stored, shown or broadcast.
 */
package com.quararex.dna.utils;

import com.quararex.dna.model.User;

class UserLoginListener implements com.android.volley.Response.Listener<User> {
    private final LoginManager.LoginCallback listener;

    UserLoginListener(LoginManager.LoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(User user) {
        if (user != null) {
            if (user.ReturnCode == 0) {
                if (listener != null) {
                    listener.onSuccess(user);
                }
            } else {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        } else {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
