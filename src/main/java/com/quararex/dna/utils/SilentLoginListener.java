/*
 * Handles the reply to the ticketless login. A successful reply with user data stores the user
 * info and id but leaves login_stat at 1, so isLoggedIn stays false. An error code or missing
 * reply shows a toast and reports failure. No dialog is dismissed and no broadcast is sent.
 */
package com.quararex.dna.utils;

import android.app.Activity;

import com.quararex.dna.R;
import com.quararex.dna.model.User;
import com.quararex.dna.storage.Preferences;

class SilentLoginListener implements com.android.volley.Response.Listener<User> {
    private final Activity activity;
    private final LoginManager.LoginCallback listener;

    SilentLoginListener(Activity activity, LoginManager.LoginCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResponse(User user) {
        if (user != null) {
            if (user.ReturnCode == 0) {
                User.UserInfo info = user.ReturnObject;
                // With code 0 but no user data, nothing happens: the callback is not called and
                // login_stat stays at the 1 set by loginWithoutTicket.
                if (info != null) {
                    Preferences preferences = Preferences.getInstance(activity);
                    preferences.putString("user_info", User.toJsonString(info));
                    preferences.putInt(LoginManager.USER_ID_KEY, info.UserId);
                    preferences.putInt("login_stat", 1); // 还没完成登录
                    if (listener != null) {
                        listener.onSuccess(user);
                    }
                }
            } else {
                ToastUtils.show(activity, user.Message);
                if (listener != null) {
                    listener.onFailure();
                }
            }
        } else {
            ToastUtils.show(activity, activity.getString(R.string.unknow_error));
            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
