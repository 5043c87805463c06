/*
 * The push tag is whatever version name AppInfoUtils reports, so every install of one version
 * shares a tag.
 */
package com.quararex.dna.utils;

import android.content.Context;

/** Names the app's push audience. */
public class ChannelUtils {

	/** The push tag: the app's version, so a push can aim at one version. */
	public static String getPushTag(Context context) {
		return AppInfoUtils.getVersionName(context);
	}
}
