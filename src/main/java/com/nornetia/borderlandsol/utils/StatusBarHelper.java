/*
 * Looks up the status bar height through the platform's own dimension resource, found by name.
 */
package com.nornetia.borderlandsol.utils;

import android.content.Context;

public class StatusBarHelper {

	/** The system status bar's height in pixels; 0 where the system has none. */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// An identifier of 0 means no such resource, hence the 0 height.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
