/*
 * Turns a push's custom JSON into the Intent that a notification tap starts, and its message into
 * the notification text; handleNotificationClick joins the build and the start for a tap.
 */
package com.nornetia.borderlandsol.service;

import android.content.Context;
import android.content.Intent;

import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.nornetia.borderlandsol.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a push opens: the page of its custom content {"page_url", "page_title"} in the web page screen,
 * otherwise the main screen.
 */
class PushMessageHelper {
	static final String PAGE_TITLE_KEY = "page_title";

	static Intent buildIntent(Context context, String appName, String message, String customContent) {
		Intent intent = new Intent(context, MainActivity.class);
		try {
			// A null or malformed customContent throws here and lands in the catch, which leaves
			// the main screen intent in place.
			JSONObject page = new JSONObject(customContent);
			String url = page.optString(MyPushMessageReceiver.PAGE_URL_KEY, "");
			// An empty or absent page_url also keeps the main screen, and a missing page_title
			// falls back to appName.
			if (url.length() > 0) {
				intent = new Intent(context, BaseWebViewActivity.class);
				intent.putExtra("web_url", url);
				intent.putExtra("web_name", page.optString(PAGE_TITLE_KEY, appName));
			}
		} catch (JSONException | NullPointerException e) {
			// no page: the main screen opens
		}
		return intent;
	}

	static String buildNotifyText(String message, String customContent) {
		return message == null ? "" : message;
	}

	static void handleNotificationClick(Context context, String title, String description, String customContent) {
		Intent intent = buildIntent(context, title, description, customContent);
		// A Context that is not an Activity can only start an activity with
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
