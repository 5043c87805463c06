/*
 * Handles the server reply to logout. Return code 0 clears cookies and the stored user data, sets
 * login_stat to 0, reports success with a null user, and broadcasts the status change. Any other
 * code, or a missing reply, shows a toast and reports failure without a broadcast.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Intent;

import com.quararex.dna.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.request.CookieManager2;
import com.quararex.dna.storage.Preferences;
import com.quararex.dna.widgets.LoadingDialog;

class LogoutResponseListener implements com.android.volley.Response.Listener<ReturnModel> {

    private final Activity activity;
    private final LoadingDialog dialog;
    private final LoginManager.LoginCallback listener;

    LogoutResponseListener(LoadingDialog dialog, Activity activity, LoginManager.LoginCallback listener) {
        this.dialog = dialog;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResponse(ReturnModel model) {
        // Dismissed first, so the dialog closes on every outcome; it must be non-null.
        dialog.dismiss();
        if (model != null) {
            if (model.ReturnCode == 0) {
                // 清理登录信息
                CookieManager2.clearCookies(activity);
                Preferences preferences = Preferences.getInstance(activity);
                preferences.putString("user_info", null);
                preferences.putInt(LoginManager.USER_ID_KEY, 0);
                preferences.putInt("login_stat", 0); // 未登录
                if (listener != null) {
                    // onSuccess receives null, since no user remains after logout.
                    listener.onSuccess(null);
                }
                activity.sendBroadcast(new Intent("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED"));
            } else {
                ToastUtils.show(activity, model.Message);
                if (listener != null) {
                    listener.onFailure();
                }
            }
        } else {
            // A reply that parsed to nothing gets the generic unknown-error text.
            ToastUtils.show(activity, activity.getString(R.string.unknow_error));
            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
