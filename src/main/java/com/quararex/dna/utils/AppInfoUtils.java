/*
 * Reads facts about the running app and device: metadata values from the manifest, a channel code
 * mapped to a short name, the version name, and the platform API level with a label. Every method
 * is static and keeps no state. getChannel feeds its metadata string through mapChannelName, and
 * getSdkVersionName switches on getSdkVersion. Lookup failures are swallowed and give null, or -1
 * for the API level, rather than throwing.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

public class AppInfoUtils {

    static final String TAG = AppInfoUtils.class.getSimpleName();

    public static String getMetaData(Context context, String key) {
        // 获取application的meta-data
        Bundle meta = null;
        // A missing package is caught and ignored, which leaves meta null, so the method returns
        // null.
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai != null) {
                meta = ai.metaData;
                ToastUtils.log(TAG, "ctx.getPackageManager()" + ai.packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // String.valueOf turns a metadata value of any type into text, so a numeric value 5 comes
        // back as "5". When the bundle exists but lacks the key, meta.get gives null and the
        // result is the four-letter text null, not a null reference.
        String val = meta != null ? String.valueOf(meta.get(key)) : null;
        return val;
    }

    /**
     * Reads APPLICATION_CHANNEL as a string; getString gives null for a non-string value. A
     * channel goes to mapChannelName; without one the result is null.
     */
    public static String getChannel(Context context) {
        // 获取application的meta-data
        Bundle meta = null;
        String channelName = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai != null) {
                meta = ai.metaData;
            }
            if (meta != null) {
                channelName = meta.getString("APPLICATION_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return channelName == null ? null : mapChannelName(channelName);
    }

    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            // Flags 0 asks only for basic package info, which is enough for versionName. On a
            // lookup failure the stack trace is printed and null is returned.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getSdkVersion() {
        // The -1 stays as the result when the level text cannot be parsed.
        int sdkVersion = -1;
        try {
            // Build.VERSION.SDK is the API level as text, so a value of "19" parses to 19.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            ToastUtils.log(TAG, e.toString());
        }
        return sdkVersion;
    }

    /**
     * Unlisted levels give "unknowVersion", including -1, 5, 9 and everything above 19. Levels 6
     * and 7 both give "Android 2.1".
     */
    public static String getSdkVersionName() {
        String sdkVersionName = "unknowVersion";
        // Each case sets its label and breaks, with no fall-through, so the default label survives
        // only when no case matches.
        switch (getSdkVersion()) {
        case 1:
            sdkVersionName = "original";
            break;
        case 2:
            sdkVersionName = "1.1";
            break;
        case 3:
            sdkVersionName = "1.5";
            break;
        case 4:
            sdkVersionName = "1.6";
            break;
        case 6:
            sdkVersionName = "Android 2.1";
            break;
        case 7:
            sdkVersionName = "Android 2.1";
            break;
        case 8:
            sdkVersionName = "Android 2.2";
            break;
        case 10:
            sdkVersionName = "Android 2.3.3";
            break;
        case 11:
            sdkVersionName = "Android 3.0";
            break;
        case 12:
            sdkVersionName = "Android 3.1";
            break;
        case 13:
            sdkVersionName = "Android 3.2";
            break;
        case 14:
            sdkVersionName = "Android 4.0";
            break;
        case 15:
            sdkVersionName = "Android 4.0.3";
            break;
        case 16:
            sdkVersionName = "Android 4.1.2";
            break;
        case 17:
            sdkVersionName = "Android 4.2.2";
            break;
        case 18:
            sdkVersionName = "Android 4.3";
            break;
        case 19:
            sdkVersionName = "Android 4.4.2";
            break;
        }
        return sdkVersionName;
    }

    /**
     * Compares exactly and case-sensitively against a fixed set of codes. An unmatched code, such
     * as GG2000, is returned unchanged. name must not be null, since equals is called on it;
     * getChannel checks for null before calling.
     */
    public static String mapChannelName(String name) {

        if (name.equals("GG1037")) {
            name = "sdo";
        } else if (name.equals("GG1038")) {
            name = "360";
        } else if (name.equals("GG1039")) {
            name = "91zhushou";
        } else if (name.equals("GG1040")) {
            name = "wandoujia";
        } else if (name.equals("GG1041")) {
            name = "baidu";
        } else if (name.equals("GG1042")) {
            name = "91shichang";
        } else if (name.equals("GG1043")) {
            name = "uc";
        } else if (name.equals("GG1044")) {
            name = "yingyonghui";
        } else if (name.equals("GG1045")) {
            name = "3Gmenhu";
        } else if (name.equals("GG1046")) {
            name = "jifeng";
        } else if (name.equals("GG1047")) {
            name = "GooglePlay";
        } else if (name.equals("GG1048")) {
            name = "xiaomi";
        } else if (name.equals("GG1049")) {
            name = "tencent";
        } else if (name.equals("GG1050")) {
            name = "mumayi";
        } else if (name.equals("GG1051")) {
            name = "nduo";
        } else if (name.equals("GG000")) {
            name = "sdoout";
        } else if (name.equals("GG1117")) {
            name = "suoni";
        } else if (name.equals("GG1116")) {
            name = "anzhi";
        }

        return name;
    }
}
