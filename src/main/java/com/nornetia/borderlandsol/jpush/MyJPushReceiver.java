/*
 * Receives JPush broadcasts and acts on two of them. A custom message becomes a local notification
 * that opens either a web page named in the message's extra JSON or the main screen. A tap on a
 * pushed notification opens the main screen with the push extras attached. Registration,
 * notification arrival, rich push and connection changes are only logged, and every broadcast's
 * extras are logged first through bundleToString.
 */
package com.nornetia.borderlandsol.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.nornetia.borderlandsol.main.MainActivity;
import com.quararex.dna.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyJPushReceiver extends BroadcastReceiver {
	private static final String TAG = MyJPushReceiver.class.getName();
	public static final String PAGE_URL_KEY = "page_url";
	public static final String PAGE_TITLE_KEY = "page_title";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		ToastUtils.log(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			ToastUtils.log(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			ToastUtils.log(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			openPageFromPush(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			ToastUtils.log(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			ToastUtils.log(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			ToastUtils.log(TAG, "[MyReceiver] 用户点击打开了通知");
			// The main screen receives the whole push bundle as extras.
			openMainActivity(context, bundle);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			ToastUtils.log(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			ToastUtils.log(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			ToastUtils.log(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Notification id and connection state are read with their own typed getters because
		// Bundle.getString returns null for non-string values; every other key is read as a
		// string.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 从推送消息里解析出网页地址和网页显示标题
	private void openPageFromPush(Context context, Bundle bundle) {
		String notifyContent = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		Map<String, String> pageInfo = parsePageInfo(bundle.getString(JPushInterface.EXTRA_EXTRA));
		Intent intent = new Intent();
		// Both a null and an empty page URL fall back to the main screen; the title may be null
		// when only the URL was parsed.
		if (pageInfo.get(PAGE_URL_KEY) != null && !"".equals(pageInfo.get(PAGE_URL_KEY))) {
			intent.setClass(context, BaseWebViewActivity.class);
			intent.putExtra("web_url", pageInfo.get(PAGE_URL_KEY)).putExtra("web_name", pageInfo.get(PAGE_TITLE_KEY));
		} else {
			// 打开自定义的Activity
			intent.setClass(context, MainActivity.class);
		}
		// Passing a null title makes showNotification use the app name.
		showNotification(context, null, notifyContent, intent);
	}

	private Map<String, String> parsePageInfo(String extraJson) {
		Map<String, String> info = new HashMap<String, String>();
		try {
			// getString throws when a key is missing, so parsing stops at the first absent key: no
			// page_url gives an empty map, and page_url without page_title gives a map with only
			// the URL. Malformed JSON also yields an empty map.
			JSONObject jsonObject = new JSONObject(extraJson);
			String pageUrl = jsonObject.getString(PAGE_URL_KEY);
			info.put(PAGE_URL_KEY, pageUrl);
			String pageTitle = jsonObject.getString(PAGE_TITLE_KEY);
			info.put(PAGE_TITLE_KEY, pageTitle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	public void showNotification(Context context, String title, String content, Intent intent) {
		if (title == null || "".equals(title.trim())) {
			title = context.getString(R.string.app_name);
		}
		Notification notification = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// Sound and vibration use the system defaults, and the notification clears itself when
		// tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for the same
		// activity, so a tap opens the latest message's target.
		notification.setLatestEventInfo(context, title, content,
				PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 1 means a newer notification replaces the one on screen rather than adding
		// another.
		notificationManager.notify(1, notification);
	}

	private void openMainActivity(Context context, Bundle bundle) {

		// 打开自定义的Activity
		Intent i = new Intent(context, MainActivity.class);
		i.putExtras(bundle);
		// NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP drops the
		// screens above an existing main screen in that task.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}

}
