/*
 * Stand-in for the game account sign-in SDK (a sign-in service, not rebuilt here). It answers on the
 * main thread: login gives status 0 with the account of the setting -Dsdk.account (default "player1")
 * as "sndaId" and a ticket "ticket-<account>" that the API stand-in server accepts; logout gives 0.
 */
package com.quararex.ptsdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class GHPSDKApi {

    public interface Callback {
        void callback(int statusCode, String statusMsg, Map<String, String> values);
    }

    public static void initialize(Activity activity, String appId, int mode, Callback callback) {
        answer(callback, 0, "init", new HashMap<String, String>());
    }

    public static void login(Activity activity, String type, Callback callback) {
        String account = System.getProperty("sdk.account", "player1");
        Map<String, String> values = new HashMap<String, String>();
        values.put("sndaId", account);
        values.put("ticket", "ticket-" + account);
        answer(callback, 0, "login", values);
    }

    public static void logout(Activity activity, Callback callback) {
        answer(callback, 0, "logout", new HashMap<String, String>());
    }

    public static void destory(Activity activity) {
    }

    private static void answer(final Callback callback, final int status, final String message,
                               final Map<String, String> values) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.callback(status, message, values);
            }
        });
    }
}
