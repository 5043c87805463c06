/*
 * Stores the push binding state and ids in the shared preferences, and splits tag lists.
 */
package com.quararex.dna.utils;

import android.content.Context;

import com.quararex.dna.storage.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * What the push service told about its binding, kept in the preferences.
 */
public class PushUtils {

	public static void setBound(Context context, boolean bound) {
		// Stored as 1 or 0 rather than a boolean.
		Preferences.getInstance(context).putInt("push_bound", bound ? 1 : 0);
	}

	public static void saveBindInfo(Context context, String appId, String userId, String channelId) {
		Preferences preferences = Preferences.getInstance(context);
		preferences.putString("push_app_id", appId);
		preferences.putString("push_user_id", userId);
		preferences.putString("push_channel_id", channelId);
	}

	/** The non-blank items of a comma-separated list, trimmed. */
	public static List<String> splitTags(String tags) {
		List<String> list = new ArrayList<String>();
		if (tags != null) {
			// " a, ,b," gives ["a", "b"]; null gives an empty list.
			for (String tag : tags.split(",")) {
				if (tag.trim().length() > 0) {
					list.add(tag.trim());
				}
			}
		}
		return list;
	}
}
