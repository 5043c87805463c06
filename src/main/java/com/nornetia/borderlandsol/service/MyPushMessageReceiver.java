/*
 * Handles callbacks from the Baidu Frontia push service for this app. A successful bind or unbind
 * is recorded through PushUtils, and a successful bind also stores its app, user and channel ids.
 * Pass-through messages become a local notification, built by PushMessageHelper and shown by
 * showNotification unless the "push_on" preference is 2. Notification clicks are handed to
 * PushMessageHelper. The tag callbacks only log their results.
 */
package com.nornetia.borderlandsol.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.nornetia.borderlandsol.R;
import com.quararex.dna.storage.Preferences;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utils.PushUtils;

import java.util.List;

/**
 * 功能描述：自定义的push receiver，处理绑定、关联帐号解除关联、通知点击事件等返回值
 */
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

    public static final String PAGE_URL_KEY = "page_url";

    /** TAG to Log */
    public static final String TAG = MyPushMessageReceiver.class
            .getSimpleName();

    /**
     * 显示PUSH消息的通知
     * @param cxt
     * @param title
     * @param contentText
     * @param contentIntent
     */
    public void showNotification(Context cxt, String title, String contentText, Intent contentIntent){
        // The notification is built with the app icon and the app name as ticker text, and is
        // timestamped now.
        NotificationManager notificationMgr = (NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.bl_logo, cxt.getString(R.string.app_name),
                System.currentTimeMillis());
        // This assignment replaces any earlier defaults before vibration is OR-ed in, so the
        // result is exactly sound plus vibration.
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // FLAG_AUTO_CANCEL removes the notification from the bar once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for the same
        // target, so a tap always delivers the newest contentIntent and its extras.
        PendingIntent pi = PendingIntent
                .getActivity(cxt.getApplicationContext(), 0, contentIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
        notification.setLatestEventInfo(cxt, title, contentText, pi);
        
        // The fixed id 1 means each new push replaces the one already showing rather than
        // stacking.
        notificationMgr.notify(1, notification);
    }

    /**
     * 调用PushManager.startWork后，sdk将对push
     * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。
     *
     * @param context 上下文
     * @param errorCode 绑定接口返回值，0 -
     *            成功
     * @param appid 应用id。errorCode非0时为null
     * @param userId 应用user id。errorCode非0时为null
     * @param channelId 应用channel id。errorCode非0时为null
     * @param requestId 向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // The full bind result is logged whether or not it succeeded.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        // 绑定成功，设置已绑定flag
        if (errorCode == 0) {
            ToastUtils.logDebug(TAG, "BINDSUCCESS");
            // The bound flag and the bind ids are stored only when errorCode is 0; a failed bind
            // leaves the earlier stored state as it was.
            PushUtils.setBound(context, true);
            //保存百度推送相关信息
            PushUtils.saveBindInfo(context, appid, userId, channelId);
        }

    }

    /**
     * 接收透传消息的函数
     *
     * @param context 上下文
     * @param message 消息
     * @param customContentString 自定义内容
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 message=" + message + "|customContentString="
                + customContentString;
        Log.d(TAG, messageString);

        String appName = context.getString(R.string.app_name);
        // The intent and the text are built before the preference check, so they are built even
        // when the notification is then suppressed.
        Intent intent = PushMessageHelper.buildIntent(context, appName, message, customContentString);
        String notifyMsg = PushMessageHelper.buildNotifyText(message, customContentString);
        // Only the exact value 2 suppresses the notification. Any other value, including whatever
        // getInt returns for a missing key, lets it show.
        int pushStatus = Preferences.getInstance(context).getInt("push_on");
        // 推送未关闭时显示通知
        if(pushStatus!= 2){
        	showNotification(context, appName, notifyMsg, intent);
        }

    }

    /**
     * 接收通知点击的函数
     * 
     * @param context  上下文
     * @param title  推送的通知的标题
     * @param description  推送的通知的描述
     * @param customContentString  自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);
        // All click handling, including use of customContentString (empty or JSON), is left to
        // PushMessageHelper.
        PushMessageHelper.handleNotificationClick(context, title, description, customContentString);
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        // Each tag that was set successfully is logged with its index, for example "syccessTag
        // 0=news".
        for (int i = 0; i < sucessTags.size(); i++) {
            ToastUtils.logDebug(TAG, "syccessTag " + i + "=" + sucessTags.get(i));
        }

    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId) {
        // Deleting tags is only logged; no local state changes.
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        // Only errorCode and the tag list are logged here; requestId is left out.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(TAG, responseString);

    }

    /**
     * 解除绑定
     * @param context  上下文
     * @param errorCode  错误号。0表示成功，非0表示失败
     * @param requestId 向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);
        // 解绑定成功，设置未绑定flag，
        if (errorCode == 0) {
            ToastUtils.logDebug(TAG, "UN_BINDSUCCESS");
            // Only the bound flag is cleared on a successful unbind. The ids saved in onBind are
            // not removed here.
            PushUtils.setBound(context, false);
        }

    }

}
