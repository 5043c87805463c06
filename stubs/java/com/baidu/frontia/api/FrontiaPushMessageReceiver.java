/*
 * Stand-in for the Baidu Frontia push SDK's receiver (a device push service, not rebuilt here). It turns the
 * push service's broadcasts into the callbacks: action MESSAGE (extras "message_string", "custom_content") →
 * onMessage; RECEIVE with "method" "method_bind" / "method_unbind" (extras "error_msg", "app_id", "user_id",
 * "channel_id", "request_id") → onBind / onUnbind; notification.CLICK (extras "notification_title",
 * "notification_content", "extra_extra_custom_content") → onNotificationClicked.
 */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra("message_string"), intent.getStringExtra("custom_content"));
        } else if (ACTION_CLICK.equals(intent.getAction())) {
            onNotificationClicked(context, intent.getStringExtra("notification_title"),
                    intent.getStringExtra("notification_content"), intent.getStringExtra("extra_extra_custom_content"));
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            int error = intent.getIntExtra("error_msg", 0);
            if ("method_bind".equals(intent.getStringExtra("method"))) {
                onBind(context, error, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
                        intent.getStringExtra("channel_id"), intent.getStringExtra("request_id"));
            } else if ("method_unbind".equals(intent.getStringExtra("method"))) {
                onUnbind(context, error, intent.getStringExtra("request_id"));
            }
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);

    /**
     * Nothing here ever calls onSetTags, onDelTags or onListTags; the SDK's receiver calls them
     * with tag request results.
     */
    public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);
}
