/*
 * Reports the app's version name and the Android release string, such as "4.4.2".
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.os.Build;

public class VersionUtils {

    public static String getClientVersion(Context context) {
        return AppInfoUtils.getVersionName(context);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
