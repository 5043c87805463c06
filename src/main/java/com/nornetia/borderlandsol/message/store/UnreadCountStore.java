/*
 * Persists unread counts in the private "unread_counts" SharedPreferences file, one int per module
 * key. Counts are written in bulk or singly and read back as a fresh map.
 */
package com.nornetia.borderlandsol.message.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The unread counts of the message modules, kept in their own preference file.
 */
public class UnreadCountStore {
	static SharedPreferences prefs(Context context) {
		// Uses the application context, so any Context, including a short-lived Activity, reaches
		// the same file.
		return context.getApplicationContext().getSharedPreferences("unread_counts", Context.MODE_PRIVATE);
	}

	public static void save(Context context, Map<String, Integer> counts) {
		if (counts == null) {
			return;
		}
		SharedPreferences.Editor editor = prefs(context).edit();
		for (Map.Entry<String, Integer> count : counts.entrySet()) {
			// A null count is stored as 0; keys absent from the map keep their old values.
			editor.putInt(count.getKey(), count.getValue() == null ? 0 : count.getValue());
		}
		// commit writes synchronously, so a read right after save sees the new values.
		editor.commit();
	}

	public static void setUnreadCount(Context context, String module, int count) {
		prefs(context).edit().putInt(module, count).commit();
	}

	public static Map<String, Integer> getUnreadCounts(Context context) {
		Map<String, Integer> counts = new HashMap<String, Integer>();
		for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
			// Only Integer entries are returned, so a non-int value in the file is skipped.
			if (entry.getValue() instanceof Integer) {
				counts.put(entry.getKey(), (Integer) entry.getValue());
			}
		}
		return counts;
	}
}
