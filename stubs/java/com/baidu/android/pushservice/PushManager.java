/*
 * Stand-in for the Baidu push SDK's manager (a push service, not rebuilt here): no delivery. startWork answers at
 * once with the bind broadcast that the app's receiver gets from the push service; its user and channel ids come
 * from the setting -Dbaidu.push.id (default "baidu-local"). Tags are kept by nothing.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        String id = System.getProperty("baidu.push.id", "baidu-local");
        context.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE").setPackage(context.getPackageName())
                .putExtra("method", "method_bind").putExtra("error_msg", 0).putExtra("app_id", apiKey)
                .putExtra("user_id", id).putExtra("channel_id", id).putExtra("request_id", "0"));
    }

    /**
     * No onSetTags callback follows, unlike the SDK, which reports tag results there.
     */
    public static void setTags(Context context, List<String> tags) {
    }
}
