/*
 * Stand-in for the JPush push SDK (a push service, not rebuilt here): no delivery. The registration id
 * comes from the setting -Djpush.id (default "jpush-local"); stop/resume only keep the switch.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class JPushInterface {
    private static boolean stopped;

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, Collections.<String>emptySet());
            }
        });
    }

    public static String getRegistrationID(Context context) {
        return System.getProperty("jpush.id", "jpush-local");
    }

    public static String getUdid(Context context) {
        return getRegistrationID(context);
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }
}
