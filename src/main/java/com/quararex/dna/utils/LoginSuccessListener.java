/*
 * Handles the server reply to the ticket login. A successful reply with a named user is stored in
 * Preferences as logged in (login_stat 2) and reported to the callback. A user without a name is
 * sent to the profile edit screen instead and is stored only if that screen cannot start. A reply
 * without user data clears cookies and stored login data, and an error code or missing reply shows
 * a toast and reports failure. Every path ends with the login status broadcast.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Intent;

import com.quararex.dna.R;
import com.quararex.dna.model.User;
import com.quararex.dna.request.CookieManager2;
import com.quararex.dna.storage.Preferences;
import com.quararex.dna.widgets.LoadingDialog;

class LoginSuccessListener implements com.android.volley.Response.Listener<User> {
    private final LoginManager.LoginCallback listener;
    private final LoadingDialog dialog;
    private final Activity activity;

    LoginSuccessListener(LoadingDialog dialog, Activity activity, LoginManager.LoginCallback listener) {
        this.dialog = dialog;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResponse(User user) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (user != null) {
            if (user.ReturnCode == 0) {
                User.UserInfo info = user.ReturnObject;
                if (info != null) {
                    // A null name, or one that is blank after trimming such as "  ", counts as
                    // missing.
                    if (info.UserName == null || "".equals(info.UserName.trim())) {
                        // 编辑个人信息页
                        try {
                            // When the edit screen starts, nothing is stored and the callback is
                            // not called here, so login_stat keeps whatever value it had.
                            Intent intent = new Intent("com.quararex.dna.ACTION_EDIT_USER_INFO");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            // Starting fails, for example when no screen handles the action. The
                            // user is then stored and reported as logged in anyway.
                            e.printStackTrace();
                            Preferences preferences = Preferences.getInstance(activity);
                            preferences.putString("user_info", User.toJsonString(info));
                            preferences.putInt(LoginManager.USER_ID_KEY, info.UserId);
                            preferences.putInt("login_stat", 2); // 登录
                            if (listener != null) {
                                listener.onSuccess(user);
                            }
                        }
                    } else {
                        Preferences preferences = Preferences.getInstance(activity);
                        preferences.putString("user_info", User.toJsonString(info));
                        preferences.putInt(LoginManager.USER_ID_KEY, info.UserId);
                        preferences.putInt("login_stat", 2); // 登录
                        if (listener != null) {
                            listener.onSuccess(user);
                        }
                    }
                } else {
                    // 清空
                    CookieManager2.clearCookies(activity);
                    // The callback is not called in this branch; only the broadcast below signals
                    // the change.
                    Preferences preferences = Preferences.getInstance(activity);
                    preferences.putString("user_info", null);
                    preferences.putInt(LoginManager.USER_ID_KEY, 0);
                    preferences.putInt("login_stat", 0); // 未登录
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
        activity.sendBroadcast(new Intent("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED"));
    }
}
