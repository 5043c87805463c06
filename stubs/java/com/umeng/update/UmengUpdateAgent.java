/*
 * Stand-in for Umeng update (an update service, not rebuilt here): every check answers "no update"
 * (status 1) on the main thread; there is never a dialog to show.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    public static void setUpdateAutoPopup(boolean popup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setAppkey(String appKey) {
    }

    public static void setChannel(String channel) {
    }

    public static void update(Context context) {
        final UmengUpdateListener target = listener;
        // Without a listener no check is made at all; the library checks either way.
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onUpdateReturned(1, new UpdateResponse());
            }
        });
    }

    public static boolean isIgnore(Context context, UpdateResponse response) {
        return false;
    }

    public static void forceUpdate(Context context) {
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
