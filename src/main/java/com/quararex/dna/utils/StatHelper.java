/*
 * Forwards an activity's pause to Umeng's MobclickAgent session tracking.
 */
package com.quararex.dna.utils;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

public class StatHelper {

	public static void onPause(Activity activity) {
		MobclickAgent.onPause(activity);
	}
}
